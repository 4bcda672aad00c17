// Stand-in for Bukkit's FileConfiguration: YAML by SnakeYAML, values at dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();
    private Map<String, Object> map = new HashMap<>();

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> loaded = new Yaml().load(in);
            map = loaded == null ? new HashMap<>() : loaded;
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            out.write(options.header == null ? "" : options.header.replaceAll("(?m)^", "# ") + "\n");
            new Yaml().dump(map, out);
        }
    }

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    public boolean isSet(String path) { return get(path) != null; }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public boolean getBoolean(String path) { return getBoolean(path, false); }
    public YamlConfigurationOptions options() { return options; }

    // Sets a top-level value unless it is set; it is saved with the others.
    public void addDefault(String path, Object value) { map.putIfAbsent(path, value); }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean ? (Boolean) get(path) : def;
    }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) {
        // Unlike Bukkit, list elements are not converted to strings, so numbers stay numbers.
        return get(path) instanceof List ? (List<String>) get(path) : new ArrayList<>();
    }
}
