/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

	@Override
	public void sendMessage(String message) {
		if (message != null && !message.isEmpty()) {
			System.out.println("console: " + message);
		}
	}
}
