/*
 * Stops block breaking and placing for players outside build mode: both listeners check Main's
 * build-mode collection and, for anyone not in it, set the event outcome from flags filled once in
 * the static initializer.
 */
package de.ralrevo.lobby.handler;

import de.ralrevo.lobby.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockActionHandler implements Listener {
	
	private static final int[] flagValues;

    @EventHandler
    public void handleBlockBreak(BlockBreakEvent event) {
        Player p = event.getPlayer();
        if (!Main.getInstance().getBuildMode().contains(p)) {
            // Only players absent from the collection are affected; a break is cancelled whenever
            // flagValues[0] is nonzero, which the one-character string length makes 1.
            event.setCancelled(flagValues[0] != 0);
        }
    }

    @EventHandler
    public void handleBlockPlace(BlockPlaceEvent event) {
        Player p = event.getPlayer();
        if (!Main.getInstance().getBuildMode().contains(p)) {
            event.setBuild(flagValues[1] != 0);
        }
    }
    
    static {
    	flagValues = new int[2];
    	// evaluates to 1 (true)
    	flagValues[0] = " ".length();
    	// evaluates to 0 (false)
    	flagValues[1] =( 228 + 87 - 276 + 213 ^ 12 + 24 - 16 + 138) 
    			        &
    			        (199+54-66+18 ^33+58- -10+74 ^ -" ".length());
    }
	
}
