/*
 * Offers shared, ready-made Interpolator instances from the Android and support libraries, plus
 * two linear interpolation helpers, one for ints and one for floats.
 */
package unnamed;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class MotionInterpolators {
    /**
     * Linear Interpolator
     */

    public static final Interpolator linearInterpolator = new LinearInterpolator();

    public static final Interpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();

    public static final Interpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();

    public static final Interpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();

    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Adds the rounded share of the gap to a; for example, a=10, b=20, percent=0.25 gives 10 +
     * round(2.5) = 13. A percent outside 0 to 1 extrapolates past either end.
     */
    public static int lerpInt(int a, int b, float percent) {
        return a + Math.round(percent * (b - a));
    }

    /**
     * Package-private float form. A fraction of 0 returns startValue and 1 returns endValue, with
     * no clamping in between or beyond.
     */
    static float lerp(float startValue, float endValue, float fraction) {
        return (startValue + (fraction * (endValue - startValue)));
    }

}
