// A stand-in for Google Analytics' Tracker, not the real library: it records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    /** Sets the screen name. */
    public void setScreenName(String screenName) {
    }

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
    }
}
