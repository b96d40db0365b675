/*
 * Loading dialog that passes each visibility change on to its view after the base class handles
 * it; that view must be a LoadingView.
 */
package unnamed;

import android.content.Context;

public class LoadingDialog extends BaseLoadingDialog {

    public LoadingDialog(Context context, Presenter presenter, Options options) {
        super(context, presenter, options);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        super.setLoadingVisible(visible);
        LoadingView loadingView = (LoadingView) getView();
        loadingView.setVisible(visible);
    }
}
