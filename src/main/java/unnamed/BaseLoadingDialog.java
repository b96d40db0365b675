/*
 * A plain Dialog whose loading state is shown or hidden through one boolean call.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of LoadingDialog: a dialog that is shown while loading and whose view is its content view.
 */
public class BaseLoadingDialog extends Dialog {

    public BaseLoadingDialog(Context context, Presenter presenter, Options options) {
        super(context);
    }

    public void setLoadingVisible(boolean visible) {
        if (visible) {
            show();
        } else {
            dismiss();
        }
    }

    public View getView() {
        // Returns the root of whatever layout was set as the content view, because
        // android.R.id.content is the frame holding it.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }
}
