// Stand-in for Bukkit (the Bukkit API and server are served by no registry here): not the real one.
package org.bukkit;

public enum Material {
    AIR, STONE, PAPER, ARROW, BARRIER
}
