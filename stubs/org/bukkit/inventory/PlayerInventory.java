// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    public final ItemStack[] slots = new ItemStack[36];
    public int held;

    public ItemStack getItemInHand() {
        return slots[held] != null ? slots[held] : new ItemStack("AIR", 0);
    }

    public void addItem(ItemStack item) {
        // Unlike Bukkit, never merges into matching stacks.
        slots[Arrays.asList(slots).indexOf(null)] = item;
    }
}
