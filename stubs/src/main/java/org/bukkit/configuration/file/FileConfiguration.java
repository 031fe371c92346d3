/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

/** Values under dotted keys, each dot a nested section; what it doesn't hold comes from its defaults. */
public class FileConfiguration {

	protected final Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/** The value under the key, or null where it holds none, as a map lookup gives. */
	public Object get(String path) {
		if (path == null) {
			return null;
		}
		Object value = root;
		for (String key : path.split("\\.", -1)) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		section.put(keys[keys.length - 1], value);
	}
}
