/*
 * Handles the bind and unbind commands and keeps every active binding in a shared array whose
 * index 0 is never used. For bind, it scans the array for a free slot and for the sender's
 * bindings. It then checks permission, game mode, the per-player limit and whether the held item
 * is already bound. If all pass, it stores a new SoulbindBind, registers it as a listener and lets
 * it mark the item. For unbind, it finds the sender's binding whose item equals the held one,
 * releases it through a SoulbindUnbind and clears the slot.
 */
package TelleZo.soulbind;

import java.io.File;
import java.util.Arrays;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Soulbind extends JavaPlugin{
    
    static final Logger log = Bukkit.getLogger();
    /**
     * Recounted for the current sender at the start of each bind; SoulbindBind resets it to 0 on
     * respawn and unbind lowers it by one.
     */
    private int counter = 0;
    private int maxCounter = 3;
    private int maxval1;
    private int maxval2;
    private boolean allowCreative;
    /**
     * Bindings are indexed from 1, and a null entry or one whose item is null counts as free;
     * unbind uses the same indices.
     */
    private SoulbindBind[] bind;
    private SoulbindUnbind[] unbind;
    
    File configFile;
    FileConfiguration config;

    @Override
    public void onDisable() {
        log.info("soulbind disabled!");
    }

    @Override
    public void onEnable() {
        loadConfiguration();
        log.info("soulbind enabled!");
    }
    
    public void loadConfiguration(){
        getConfig().addDefault("general.maxvalue1", 1);
        getConfig().addDefault("general.maxvalue2", 3);
        getConfig().addDefault("general.allowCreative", false);
        // copyDefaults with saveConfig writes any missing keys and their defaults into the config
        // file.
        getConfig().options().copyDefaults(true);
        saveConfig();
        maxval1 = getConfig().getInt("general.maxvalue1");
        maxval2 = getConfig().getInt("general.maxvalue2");
        allowCreative = getConfig().getBoolean("general.allowCreative");
        // The arrays get one extra entry because index 0 is skipped: maxvalue2 = 3 gives length 4
        // and slots 1 to 3.
        bind = new SoulbindBind[maxval2+1];
        unbind = new SoulbindUnbind[maxval2+1];
    }
    
    /**
     * When config allows creative, every mode passes; otherwise only SURVIVAL does, so ADVENTURE
     * is refused as well.
     */
    public boolean allowCreative(Player pl){
        if(!allowCreative){
        if(pl.getGameMode().equals(GameMode.SURVIVAL)){
            return true;
        } else{
            return false;
        }
        } else {
            return true;
        }
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
        
        if(cmd.getName().equalsIgnoreCase("bind")){
            Player pl = null;
            if(sender instanceof Player){
                pl = Bukkit.getServer().getPlayer(sender.getName());
                // The maxvalue2 permission wins over maxvalue1, and with neither the limit stays
                // 3.
                maxCounter = 3;
                if(pl.hasPermission("soulbind.maxvalue2")){
                    maxCounter = maxval2;
                } else if(pl.hasPermission("soulbind.maxvalue1")){
                    maxCounter = maxval1;
                }
                counter = 0;
                // The scan runs downward to 1, so slot ends at the lowest free index: with
                // [unused, A, null, B], slot becomes 2. If nothing is free, slot stays at length,
                // and occupied slots owned by this player raise counter.
                int slot = this.bind.length;
                for(int i = slot - 1; i > 0; i--){
                    if(this.bind[i] == null || this.bind[i].getBindItem() == null){
                        slot = i;
                    } else if(this.bind[i].getPlayer().equals(pl)){
                        counter++;
                    }
                }
                if(pl.hasPermission("soulbind.bind")){
                    if(this.allowCreative(pl)){
                        if(counter < this.maxCounter){
                            if(checkBound(pl)){
                                // With no free slot, both arrays grow by one, so length 4 becomes
                                // 5 and slot 4 is used.
                                if(slot == this.bind.length){
                                    this.bind = Arrays.copyOf(this.bind, slot + 1);
                                    this.unbind = Arrays.copyOf(this.unbind, slot + 1);
                                }
                                // Registering the binding as a listener starts its protection for
                                // this player; bind() then marks the held item, and its result is
                                // the command's result.
                                this.bind[slot] = new SoulbindBind(pl, this);
                                this.getServer().getPluginManager().registerEvents(this.bind[slot], this);
        		return this.bind[slot].bind();
                            } else{
                                pl.sendMessage(ChatColor.DARK_RED + "Item already bound!");
                                return true;
                            }
                        } else {
                            pl.sendMessage(ChatColor.DARK_RED + "You reached the max bind value of " + this.maxCounter + "!");
                            return true;
                        }
                    } else{
                        pl.sendMessage(ChatColor.DARK_RED + "You can't bind in Creative Mode!");
                        return true;
                    }
                } else {
                    pl.sendMessage(ChatColor.DARK_RED + "You have no permission to use this!");
                    return true;
                }
            } else{
                this.log.info("Only players are allowed to use this!");
                return true;
            }
        } else if(cmd.getName().equalsIgnoreCase("unbind")){
            Player pl = null;
            if(sender instanceof Player){
                pl = Bukkit.getServer().getPlayer(sender.getName());
                if(pl.hasPermission("soulbind.unbind")){
                    // ItemStack.equals needs type, amount and meta to match, so the held stack
                    // must be the exact bound one.
                    for(int i = 1; i < this.bind.length;i++){
                        if(this.bind[i] != null && this.bind[i].getPlayer().equals(pl)){
                                if(pl.getInventory().getItemInHand().equals(bind[i].getBindItem())){
                                    // unbind() strips the lore and returns the item to the hand;
                                    // both entries are then nulled so the next bind scan sees the
                                    // slot as free.
                                    this.unbind[i] = new SoulbindUnbind(this.bind[i]);
                                    pl.sendMessage(ChatColor.DARK_GREEN + "Successful unbinding!");
                                    this.unbind[i].unbind();
                                    this.bind[i] = null;
                                    this.unbind[i] = null;
                                    counter--;
                                    return true;
                                }
                        }
                    }
                    pl.sendMessage(ChatColor.DARK_RED + "This item isn't bound!");
                    return true;
                } else{
                    pl.sendMessage(ChatColor.DARK_RED + "You have no permission to use this!");
                    return true;
                }
            } else{
                this.log.info("Only players are allowed to use this!");
                return true;
            }
        }
        // Returning false for any other command makes Bukkit send its usage message.
        return false;
    }
    
    /**
     * Returns false if the held item equals any binding's item, whoever owns it, and true if it
     * may be bound; empty slots and index 0 are skipped.
     */
    private boolean checkBound(Player pl){
        for(int i = 1; i < this.bind.length; i++){
            if(this.bind[i]!= null){
                if(pl.getInventory().getItemInHand().equals(this.bind[i].getBindItem())){
                    return false;
                }
            }
        }
        return true;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
    
}
