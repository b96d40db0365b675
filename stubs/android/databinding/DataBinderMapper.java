// A stand-in for the Android data-binding runtime (android.databinding), not the real library,
// which no registry serves here. Only what the app's binding classes and their callers use.
package android.databinding;

import android.view.View;

/**
 * Maps a layout id and its inflated root to the binding class of that layout.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinderForViews(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);
}
