// A stand-in for the analytics SDK's tracker holder (TrackerProvider), not the real library.
package unnamed;

public class TrackerProvider {
    public enum TrackerType {
        APP
    }

    private static final TrackerProvider INSTANCE = new TrackerProvider();
    private final bdk tracker = new bdk();

    public static TrackerProvider get() {
        return INSTANCE;
    }

    public bdk get(TrackerType type) {
        return tracker;
    }
}
