package unnamed;

import android.content.Context;

/**
 * Keeps a config source and a context together. Both are fixed at construction and never
 * reassigned.
 */
public class ConfigHolder {

    private final Context context;
    private final ConfigProvider.ConfigSource source;


    /**
     * Instantiates a new Config holder.
     *
     * @param source  the config source
     * @param context the context
     */
    public ConfigHolder(final ConfigProvider.ConfigSource source, final Context context) {
        this.source = source;
        this.context = context;
    }

}
