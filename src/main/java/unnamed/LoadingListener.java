/*
 * Callback with one method, onToggled, which receives a boolean showLoader flag.
 */
package unnamed;

public interface LoadingListener {

    void onToggled(boolean showLoader);
}
