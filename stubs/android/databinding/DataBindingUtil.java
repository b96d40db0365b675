// A stand-in for the Android data-binding runtime (android.databinding), not the real library,
// which no registry serves here. Only what the app's binding classes and their callers use.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a binding layout and hands the root to the mapper, which builds the binding.
 */
public class DataBindingUtil {
    /**
     * The real runtime uses the mapper that the data-binding compiler generates for the app; this
     * app's only mapper is DmtWalletDataBinderMapper.
     */
    private static DataBinderMapper sMapper = new unnamed.DmtWalletDataBinderMapper();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The root alone is bound, always with a null component; when attaching, the real runtime
        // binds each child it added.
        return (T) sMapper.getDataBinder(null, root, layoutId);
    }
}
