// Stand-in for the Bukkit class: the server in use and its log.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
    static Server server;

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public static Server getServer() {
        return server;
    }
}
