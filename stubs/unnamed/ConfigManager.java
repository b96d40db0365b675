// A stand-in for the analytics SDK's tracker set-up (ConfigManager), not the real library.
package unnamed;

import android.content.Context;

public class ConfigManager {
    public enum ConfigType {
        APP
    }

    private static ConfigManager instance;
    private final ConfigOptions options = new ConfigOptions();

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
    }

    public static synchronized ConfigManager getInstance() {
        return instance;
    }

    public ConfigOptions getOptions(ConfigType type) {
        return options;
    }
}
