package unnamed;

import android.view.View;

/**
 * Notified with the view and its new visibility value when that value changes.
 */
public interface VisibilityListener {

    void onVisibilityChanged(View view, int visibility);

}
