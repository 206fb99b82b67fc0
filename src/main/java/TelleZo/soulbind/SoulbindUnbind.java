/*
 * Releases a binding by clearing its item, which strips the marker and returns the item to hand.
 */
package TelleZo.soulbind;

public class SoulbindUnbind{
    
    SoulbindBind bind = null;
    
    public SoulbindUnbind(SoulbindBind bind){
        this.bind = bind;
    }

    public boolean unbind(){
        bind.setBindItem(null);
        return true;
    }

}
