/*
 * Tracks one bound item for one player and guards it through Bukkit events while the binding
 * lasts. bind() takes the stack in the player's hand, appends an italic Bound! lore line and keeps
 * a reference to that stack. The event handlers then block dropping it and clicking it in an
 * inventory, remove it from death drops and give it back on respawn. setBindItem, used when
 * unbinding, strips the lore line and puts the item back in hand before replacing the stored
 * stack.
 */
package TelleZo.soulbind;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SoulbindBind implements Listener{
    
    private CommandSender sender;
    static final Logger log = Bukkit.getLogger();
    /**
     * Null until bind() finds an item, and null again after respawn or unbind; the plugin treats
     * null here as a free slot.
     */
    private ItemStack bindItem;
    private Player pl;
    private Soulbind sb;
    
    List<String> oldlore = new ArrayList<>();
    
    public SoulbindBind(Player pl, Soulbind sb){
        this.pl = pl;
        this.sb = sb;
    }
    
    @EventHandler
    private void onPlayerDrop(PlayerDropItemEvent event){
        // Each listener receives every player's events, so each handler first filters on the
        // owner.
        if(event.getPlayer().equals(this.pl)){
            if(bindItem != null){
                // isSimilar ignores stack size, so dropping part of a bound stack is blocked too.
                if(event.getItemDrop().getItemStack().isSimilar(bindItem)){
                    event.setCancelled(true);
                    pl.sendMessage(ChatColor.DARK_RED + "You can't drop a bound item!");
                }
            }
        }
    }
    
    /**
     * HIGHEST runs after the lower priorities, so this cancellation comes after their handling.
     */
    @EventHandler(priority=EventPriority.HIGHEST)
    private void onChest(InventoryClickEvent event){
        if(event.getWhoClicked().equals(this.pl)){
            // equals also compares amount, so only the exact bound stack is held in place, and the
            // cursor is emptied as well.
            if(event.getCurrentItem() != null && event.getCurrentItem().equals(this.bindItem)){
                event.setCancelled(true);
                event.setCursor(null);
                pl.sendMessage(ChatColor.DARK_RED + "You have to unbind the Item first!");
            }
        }
    }
    
    @EventHandler
    private void onDeathDrop(PlayerDeathEvent event){
        if(event.getEntity().equals(this.pl)){
            if(this.bindItem != null){
                // The stack is taken out of the death drops here and comes back in
                // onPlayerRespawn.
                if(event.getDrops().contains(this.bindItem)){
                    event.getDrops().remove(this.bindItem);
                }
            }
        }
    }
    
    @EventHandler
    private void onPlayerInteract(PlayerInteractEvent event){
        if(event.getPlayer().equals(pl)){
            if(event.getItem() != null){
                // Re-pointing the reference to the stack in use makes later equals checks compare
                // against its current state.
                if(event.getItem().isSimilar(this.bindItem)){
                    this.bindItem = event.getItem();
                }
            }
        }
    }
    
    @EventHandler
    private void onPlayerRespawn(PlayerRespawnEvent event){
        if(event.getPlayer().equals(pl)){
            if(bindItem != null){
                // After giving the item back, the binding ends: the stack is nulled so the slot
                // becomes free, and the shared counter is reset.
                pl.getInventory().addItem(bindItem);
                bindItem = null;
                sb.setCounter(0);
            }
        }
    }
    
    public boolean bind(){
        // An amount of 0 means nothing is held; the command still returns true after telling the
        // player.
        if(pl.getInventory().getItemInHand().getAmount() != 0){
            this.bindItem = pl.getInventory().getItemInHand();
            // Placeholder meta, replaced by the item's own meta right below
            ItemMeta im = new ItemMeta(){

		public boolean hasDisplayName() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public String getDisplayName() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public void setDisplayName(String displayName) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public boolean hasLore() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public List<String> getLore() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public void setLore(List<String> lore) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public boolean hasEnchants() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public boolean hasEnchant(Enchantment ench) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public int getEnchantLevel(Enchantment ench) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public Map<Enchantment, Integer> getEnchants() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public boolean removeEnchant(Enchantment ench) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public boolean hasConflictingEnchant(Enchantment ench) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public ItemMeta clone() {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		public Map<String, Object> serialize() {
			throw new UnsupportedOperationException("Not supported yet.");
		}
            };
            // getItemMeta returns a copy, so the lore reaches the stack only through setItemMeta.
            // Existing lore is kept and the marker appended, so two lines become three.
            im = this.bindItem.getItemMeta();
            List<String> lore = new ArrayList<>();
            if(im.hasLore()){
                lore = im.getLore();
            }
            lore.add(ChatColor.ITALIC + "Bound!");
            im.setLore(lore);
            this.bindItem.setItemMeta(im);
            pl.sendMessage(ChatColor.DARK_GREEN + "Bind successful!");
            return true;
        } else {
            pl.sendMessage(ChatColor.DARK_RED + "No item in your hand found!");
            return true;
        }
    }

    public ItemStack getBindItem() {
        return bindItem;
    }

    public void setBindItem(ItemStack bindItem) {
        // Lore is stripped from the old stack, so this must only be called while a stack is
        // stored.
        remLore();
        this.bindItem = bindItem;
    }
    
    private void remLore(){
        if(bindItem.hasItemMeta()){
            ItemMeta im = bindItem.getItemMeta();
            List<String> lore = im.getLore();
            // Removes the first line equal to the italic marker that bind() added.
            lore.remove(ChatColor.ITALIC + "Bound!");
            im.setLore(lore);
            bindItem.setItemMeta(im);
        }
        // The cleaned stack goes back into the player's hand.
        pl.setItemInHand(bindItem);
    }

    public Player getPlayer() {
        return pl;
    }

    public void setPlayer(Player pl) {
        this.pl = pl;
    }
    
    
}
