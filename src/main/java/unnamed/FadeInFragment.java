/*
 * Shows a layout whose label3 text blinks: an alpha animation fades it in over 200 ms after a 20
 * ms start offset, then reverses.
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

public class FadeInFragment extends FormFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fade_in, container, false);
        TextView textView = (TextView) view.findViewById(R.id.label3);

        Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(200);
        fadeAnimation.setStartOffset(20);
        // REVERSE with INFINITE makes the text fade in and out in turn, repeating with no end.
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(Animation.INFINITE);
        textView.startAnimation(fadeAnimation);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }
}
