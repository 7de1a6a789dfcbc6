package me.seldefen.api.gui.utilities;

import java.util.ArrayList;
import java.util.List;

import me.seldefen.api.gui.permission.PermissionedPlayer;

import org.bukkit.entity.Player;

public class Utilities {
	
	/**
	 * This convert PermissionedPlayer as Player
	 * 
	 * @param permissionedCollection the players to convert
	 * @return the players, or null on error
	 */
	public static List<Player> parse(List<PermissionedPlayer> permissionedCollection) {
		try {
			List<Player> output=new ArrayList<>();
			for (PermissionedPlayer permissioned : permissionedCollection)
				output.add(permissioned.getClient());
			return output;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * This collect Players
	 * 
	 * @param playerCollection the players to collect
	 * @return the players as a list, or null on error
	 */
	public static List<Player> parse(Player... playerCollection) {
		try {
			List<Player> output=new ArrayList<>();
			for (Player client: playerCollection)
				output.add(client);
			return output;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
