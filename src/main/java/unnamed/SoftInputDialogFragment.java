package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment for input forms. The hosting context must implement ResultCallback, or attaching
 * fails.
 */
public class SoftInputDialogFragment extends dg implements ActivityHost {
    public ResultCallback listener;
    public Context context;

    public SoftInputDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        final Dialog dialog = super.c(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, so this runs
        // right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        if (b() != null) {
            // d() and e() both set the soft input mode, and whichever runs last decides whether
            // the keyboard starts shown.
            b().getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE));
        } else {
            b(false);
        }

        super.d(savedInstanceState);
    }

    @Override
    public void e() {
        super.e();
        Dialog dialog = b();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void a(Context context) {
        this.context = context;
        if (context instanceof ResultCallback) {
            listener = (ResultCallback) context;
        } else {
            // Failing here stops a host without ResultCallback as soon as the fragment attaches.
            throw new ClassCastException(n().toString() + " must implement FragmentToShow");
        }
        super.a(context);
    }

    @Override
    public Activity getHostActivity() {
        return n();
    }

    @Override
    public void handleEvent(Object data, int requestCode, long responseStatus) {

    }
}
