// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player player;
    private final ItemStack current;
    public boolean cancelled;

    public InventoryClickEvent(Player player, ItemStack current) {
        this.player = player;
        this.current = current;
    }

    public Player getWhoClicked() {
        return player;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Ignores the item, unlike Bukkit, which puts it on the cursor.
     */
    public void setCursor(ItemStack cursor) {
    }
}
