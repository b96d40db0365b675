// A stand-in for the analytics SDK's tracker (bdk), not the real library: it records nothing.
package unnamed;

import java.util.Map;

public class bdk {
    /** Sets the screen name. */
    public void a(String screenName) {
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
    }
}
