/*
 * Drives the plug-in named in plugin.yml through the stub server and checks what it prints. run
 * redirects System.out, builds a Server in a fresh temporary folder (which loads and enables the
 * plug-in), feeds each scripted console line to it, stops it and returns the captured text. Each
 * test then compares the tail of that text with the expected player messages and inventory
 * listings.
 */
package TelleZo.soulbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SoulbindTest {
    /**
     * Server.command treats every word after the player name as a permission, so this joins player
     * S with the bind and unbind permissions.
     */
    private static final String JOIN = "join S soulbind.bind soulbind.unbind";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Player.sendMessage and the server's own reports both print to System.out, so capturing
        // it collects every message in order.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Server server = new Server(folder.getRoot());
        for (String line : lines) {
            server.command(line);
        }
        server.stop();
        System.setOut(console);
        // ChatColor codes print as a section sign; swapping it for & keeps the expected strings
        // plain, so DARK_RED becomes &4.
        return out.toString("UTF-8").replace("\u00a7", "&");
    }

    @Test
    public void config() throws Exception {
        run();
        Path config = folder.getRoot().toPath().resolve("Soulbind/config.yml");
        // The empty first run must leave exactly this default file in the Soulbind data folder
        // under the temporary root.
        assertEquals("general:\n  maxvalue1: 1\n  maxvalue2: 3\n  allowCreative: false\n", new String(Files.readAllBytes(config)));
        Files.write(config, "general: {maxvalue1: 2, maxvalue2: 1, allowCreative: true}".getBytes());
        // With maxvalue1 at 2 and creative allowed, S binds A in slot 0 and B in slot 1 while in
        // creative mode, and the third bind, on C in slot 2, is refused at the limit of 2.
        assertTrue(run("join S soulbind.bind soulbind.maxvalue1", "S gamemode CREATIVE", "S give A", "S /bind", "S hold 1", "S give B", "S /bind", "S hold 2",
                "S give C", "S /bind").endsWith("successful!\n[S] &4You reached the max bind value of 2!\n"));
    }

    @Test
    public void bind() throws Exception {
        assertTrue(run(JOIN, "S give X", "S /bind", "S drop", "S click", "S inv")
                .endsWith("&2Bind successful!\n[S] &4You can't drop a bound item!\n[S] &4You have to unbind the Item first!\n0: X x1 [&oBound!] (held)\n"));
    }

    @Test
    public void unbind() throws Exception {
        assertTrue(run(JOIN, "S give X", "S /bind", "S hold 1", "S give Y", "S /bind", "S hold 0", "S /unbind", "S hold 2", "S give Z", "S /bind", "S hold 1", "S /unbind",
                "join T soulbind.bind soulbind.unbind", "T give Z", "T /bind", "T /unbind", "S inv", "S drop").endsWith("\n0: X x1\n1: Y x1 (held)\n2: Z x1 [&oBound!]\nS dropped Y x1\n"));
    }

    @Test
    public void death() throws Exception {
        assertTrue(run("join T soulbind.bind soulbind.unbind", "T give W", "T /bind", JOIN + " soulbind.maxvalue1", "S give X", "S /bind", "S give Y",
                "S die", "S respawn", "S /bind", "S /unbind", "T /unbind", "S inv")
                .endsWith("dropped [Y x1]\n[S] &2Bind successful!\n[S] &2Successful unbinding!\n[T] &2Successful unbinding!\n0: X x1 [&oBound!] (held)\n"));
    }

    @Test
    public void refusals() throws Exception {
        assertTrue(run("join A soulbind.unbind soulbind.maxvalue1", "A give X", "A /bind", "A /unbind", "join S soulbind.bind", "S /bind", "S give X", "S gamemode CREATIVE", "S /bind",
                "S gamemode SURVIVAL", "S /bind", "S /bind", "S /unbind").endsWith("[A] &4You have no permission to use this!\n[A] &4This item isn't bound!\n"
                + "[S] &4No item in your hand found!\n[S] &4You can't bind in Creative Mode!\n[S] &2Bind successful!\n[S] &4Item already bound!\n[S] &4You have no permission to use this!\n"));
    }
}
