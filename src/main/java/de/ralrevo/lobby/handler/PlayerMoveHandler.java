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

  private static boolean isNonZero(int i)
  {
    if (i != 0)
    {
      return true;
    } else
    {
      return false;
    }
  }

  private static void initNumbers()
  {
    numbers = new int[1];
    numbers[0] = (4 - 3);
  }

  @EventHandler
  public void handleMove(PlayerMoveEvent e)
  {
    Player p = e.getPlayer();
    if (isNonZero(Main.getInstance().getHeartPartikel().contains(p)
        ? 1
        : 0))
    {
      p.getWorld().playEffect(p.getLocation(), Effect.HEART,
          numbers[0]);
    } else if (isNonZero(Main.getInstance().getFlamePartikel().contains(p)
        ? 1
        : 0))
    {
      p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES,
          numbers[0]);
    }
  }

}
