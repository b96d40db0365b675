/*
 * Shows a welcome screen whose addBeneficiaryText fades in and out without end, and calls the
 * inherited showAlert when OK is pressed.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

public class WelcomeFragment extends FormFragment implements View.OnClickListener {

    private Button okButton;

    public WelcomeFragment() {
        // Empty constructor required for Fragment
    }

    public static WelcomeFragment newInstance(Bundle data) {
        WelcomeFragment welcome = new WelcomeFragment();
        welcome.setArguments(data);

        return welcome;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        okButton = view.findViewById(R.id.okButton);
        okButton.setOnClickListener(this);

        TextView coloredText = view.findViewById(R.id.addBeneficiaryText);
        // Alpha runs from 0 to 1 over 200 ms after a 20 ms offset. REVERSE with INFINITE repeats
        // then plays it back and forth without end.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        coloredText.startAnimation(anim);

        return view;
    }

    /**
     * okButton is the only view registered with this listener, so any click here calls
     * showAlert().
     */
    @Override
    public void onClick(View view) {
        showAlert();
    }

}
