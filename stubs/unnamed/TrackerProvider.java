// A stand-in for the analytics SDK's tracker holder (TrackerProvider), not the real library.
package unnamed;

import com.google.android.gms.analytics.Tracker;

public class TrackerProvider {
    public enum TrackerType {
        APP
    }

    private static final TrackerProvider INSTANCE = new TrackerProvider();
    private final Tracker tracker = new Tracker();

    public static TrackerProvider get() {
        return INSTANCE;
    }

    public Tracker get(TrackerType type) {
        return tracker;
    }
}
