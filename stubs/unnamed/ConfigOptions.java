// A stand-in for the analytics SDK's tracker options (ConfigOptions), not the real library.
package unnamed;

public class ConfigOptions {
    public void setEnabled(boolean enabled) {
    }

    public void setTrackingEnabled(boolean enabled) {
    }

    public void setLoggingEnabled(boolean enabled) {
    }
}
