// A stand-in for the analytics SDK's hit builders (bdh), not the real library.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class bdh {
    /** Screen-view hit builder. */
    public static class c {
        /** Builds the hit. */
        public Map<String, String> a() {
            return new HashMap<>();
        }
    }
}
