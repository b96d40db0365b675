/*
 * Shows the current user's name, in two text views, and their mobile number, plus a QR code
 * generated from that mobile number. The text is filled in once in onCreateView from
 * MainActivity.currentUser. The bitmap is made later on the handler, posted from onResume and
 * cancelled in onPause, so the progress wheel covers the gap.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QrCodeFragment extends FormFragment {
    private ImageView qrImage;

    private TextView nameText;
    private TextView nameUpperText;
    private TextView mobileText;
    private ProgressBar qrProgress;
    /**
     * Bound to the looper of the thread that constructs the fragment, which is where the posted QR
     * generation runs.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) {
        View rootView = i.inflate(R.layout.fragment_qrcode, container, false);

        qrImage = rootView.findViewById(R.id.qr_code);
        nameText = rootView.findViewById(R.id.cust_name);
        nameUpperText = rootView.findViewById(R.id.cust_name_upper);
        mobileText = rootView.findViewById(R.id.cust_mobile);
        qrProgress = rootView.findViewById(R.id.progress_wheel);

        // The same upper-cased name fills both a formatted label and a bare text view.
        nameText.setText(getString(R.string.label_acc_name,MainActivity.currentUser.getName().toUpperCase()));
        nameUpperText.setText(MainActivity.currentUser.getName().toUpperCase());
        mobileText.setText(MainActivity.currentUser.getMobileno());

        return rootView;
    }

    @Override
    public void onResume() {
        // The code is generated one second after every resume; a pause drops it if still pending.
        // On an exception it is logged and the progress wheel stays visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    qrImage.setImageBitmap(DeviceInfoUtil.generateQrCode(getContext(),
                            MainActivity.currentUser.getMobileno()));

                    // The wheel is hidden only after the bitmap is set, so the two views never
                    // show together.
                    qrProgress.setVisibility(View.GONE);
                    qrImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }, 1000l);

        super.onResume();
    }

    @Override
    public void onPause() {
        // A null token removes every pending callback on this handler, not just the QR task.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
