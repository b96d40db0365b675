// A stand-in for Google Analytics' HitBuilders, not the real library.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /** Screen-view hit builder. */
    public static class ScreenViewBuilder {
        /** Builds the hit. */
        public Map<String, String> build() {
            // Always empty here; the real builder puts the hit type in the map.
            return new HashMap<>();
        }
    }
}
