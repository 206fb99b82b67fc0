// Stand-in for Bukkit's FileConfiguration, kept in bspf's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bspfsystems.yamlconfiguration.file.YamlConfigurationOptions;

/**
 * Wraps a bspf YamlConfiguration, whereas in Bukkit YamlConfiguration extends this abstract class.
 */
public class FileConfiguration {
    private final YamlConfiguration yaml;

    public FileConfiguration(File file) {
        yaml = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
    }

    public void addDefault(String path, Object value) {
        yaml.addDefault(path, value);
    }

    public YamlConfigurationOptions options() {
        return yaml.getOptions();
    }

    public int getInt(String path) {
        return yaml.getInt(path);
    }

    public boolean getBoolean(String path) {
        return yaml.getBoolean(path);
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        yaml.save(file);
    }
}
