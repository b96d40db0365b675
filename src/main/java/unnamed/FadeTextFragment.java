/*
 * Builds a screen whose fadeTxt text view blinks without end, using an alpha animation that starts
 * as soon as the view is created.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class FadeTextFragment extends FormFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FadeTextFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fade_layout,
                container, false);
        TextView fadeTxt=(TextView)view.findViewById(R.id.fadeTxt);
        // Alpha runs from 0 (invisible) to 1 (opaque) in 200 ms passes. REVERSE with INFINITE
        // makes every other pass run back from 1 to 0, so the text keeps fading in and out.
        Animation startAnimation = new AlphaAnimation(0.0f, 1.0f);
        startAnimation.setDuration(200);
        startAnimation.setStartOffset(20);
        startAnimation.setRepeatMode(Animation.REVERSE);
        startAnimation.setRepeatCount(Animation.INFINITE);
        fadeTxt.startAnimation(startAnimation);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean visibilityStatus) {
        super.setUserVisibleHint(visibilityStatus);
    }
}
