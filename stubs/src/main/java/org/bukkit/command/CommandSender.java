/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.command;

public interface CommandSender {

	/** Shows the message to the sender; a null or empty message shows nothing. */
	void sendMessage(String message);
}
