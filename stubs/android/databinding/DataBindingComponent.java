// A stand-in for the Android data-binding runtime (android.databinding), not the real library,
// which no registry serves here. Only what the app's binding classes and their callers use.
package android.databinding;

/**
 * Passed through to the bindings; this app has no binding adapters, so it is always null.
 */
public interface DataBindingComponent {
}
