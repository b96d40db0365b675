/*
 * Host contract that receives events with data, id and timestamp, and exposes its activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityHost {
    void handleEvent(Object data, int eventId, long timestamp);
    Activity getHostActivity();
}
