// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final String type;
    private final int amount;
    private List<String> lore;

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type.equals(other.type) && Objects.equals(lore, other.lore);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    /**
     * Even an AIR stack gets meta here; Bukkit returns null for AIR.
     */
    public ItemMeta getItemMeta() {
        Meta meta = new Meta();
        meta.setLore(lore == null ? null : new ArrayList<>(lore));
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        // Only lore is kept; Bukkit keeps all meta, such as name and enchantments.
        lore = meta == null || !meta.hasLore() ? null : new ArrayList<>(meta.getLore());
    }

    public boolean hasItemMeta() {
        return lore != null;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (lore == null ? "" : " " + lore);
    }

    private static class Meta implements ItemMeta {
        private List<String> lore;

        public boolean hasLore() {
            return lore != null && !lore.isEmpty();
        }

        public List<String> getLore() {
            return lore;
        }

        public void setLore(List<String> lore) {
            this.lore = lore;
        }
    }
}
