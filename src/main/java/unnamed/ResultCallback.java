/*
 * Callback that returns a value for a request code and untyped data.
 */
package unnamed;

public interface ResultCallback {
    Object onResult(int requestCode, Object data);
}
