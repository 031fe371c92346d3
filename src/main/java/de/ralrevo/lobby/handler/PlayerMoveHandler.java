/*
 * Spawns a particle at a player's position on each move event while that player is in one of the
 * plugin's effect sets. The heart set is checked first, so a player in both sets gets only hearts.
 */
package de.ralrevo.lobby.handler;

import de.ralrevo.lobby.main.Main;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveHandler implements Listener
{

  private static int[] numbers;

  static
  {
    initNumbers();
  }

  private static void initNumbers()
  {
    numbers = new int[1];
    // (4 - 3) is 1, passed as the data value for both effects.
    numbers[0] = (4 - 3);
  }

  @EventHandler
  public void handleMove(PlayerMoveEvent e)
  {
    Player p = e.getPlayer();
    if (Main.getInstance().getHeartPartikel().contains(p))
    {
      p.getWorld().playEffect(p.getLocation(), Effect.HEART,
          numbers[0]);
    } else if (Main.getInstance().getFlamePartikel().contains(p))
    {
      p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES,
          numbers[0]);
    }
  }

}
