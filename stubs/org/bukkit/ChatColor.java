// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    /**
     * Only three of Bukkit's many ChatColor constants exist in this stub.
     */
    DARK_RED, DARK_GREEN, ITALIC;

    @Override
    public String toString() {
        return "\u00a7" + (this == DARK_RED ? '4' : this == DARK_GREEN ? '2' : 'o');
    }
}
