/*
 * Base dialog fragment whose dialog has no title, takes the full width with height fitting its
 * content, and does not close on an outside touch. The host context must implement ResultCallback,
 * which onAttach checks. When there is no dialog, it runs as an ordinary embedded fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class SoftInputDialogFragment extends DialogFragment implements ActivityHost {
    public ResultCallback listener;
    public Context context;

    public SoftInputDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the window gets content, so it runs right after the
        // dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() != null) {
            // onActivityCreated() and onStart() both set the soft input mode, and whichever runs last decides whether
            // the keyboard starts shown.
            getDialog().getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE));
        } else {
            // With no dialog, the fragment is shown inline in its container.
            setShowsDialog(false);
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            // onStart runs after onActivityCreated, so this hidden state is the one that takes
            // effect.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        if (context instanceof ResultCallback) {
            listener = (ResultCallback) context;
        } else {
            throw new ClassCastException(getActivity().toString() + " must implement FragmentToShow");
        }
        super.onAttach(context);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void handleEvent(Object data, int requestCode, long timestamp) {

    }
}
