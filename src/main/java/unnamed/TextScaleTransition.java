/*
 * Animates a TextView's scale between two transition scenes. Both capture hooks record the view's
 * current X scale under one key. createAnimator reads that key from the start and end snapshots
 * and builds a ValueAnimator that applies each interpolated value to both the X and Y scale of the
 * end view. Views that are not TextViews, and scales that do not change, produce no animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.transition.Transition;
import android.support.transition.TransitionValues;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class TextScaleTransition extends Transition {


    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    /**
     * Stores the current horizontal scale of a text view.
     */
    private void captureValues(TransitionValues transitionValues) {
        // Views that are not TextViews get no entry, and createAnimator then skips them.
        if (transitionValues.view instanceof TextView) {
            TextView view = (TextView) transitionValues.view;
            transitionValues.values.put("android:textscale:scale", view.getScaleX());
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {

        // Returning null tells the transition framework not to animate this view, for example when
        // it appears in only one of the two scenes.
        if (startValues == null || endValues == null || !(startValues.view instanceof TextView)
                || !(endValues.view instanceof TextView)) {
            return null;
        }
        final TextView endView = (TextView) endValues.view;
        Map<String, Object> startVals = startValues.values;
        Map<String, Object> endVals = endValues.values;
        // Falls back to 1.0f, meaning no scaling, when a snapshot lacks the key.
        final float startSize = startVals.get("android:textscale:scale") != null ?
                (float) startVals.get("android:textscale:scale") : 1.0f;
        final float endSize = endVals.get("android:textscale:scale") != null ?
                (float) endVals.get("android:textscale:scale") : 1.0f;
        // Exact float comparison: scales of 1.0 and 1.0 give no animator, while 1.0 and 1.5
        // animate and pass through values such as 1.25.
        if (startSize == endSize) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float textSize = (float) animation.getAnimatedValue();
                // Y follows X, so a view whose Y scale differed from its X scale ends with both
                // equal to the end X scale.
                endView.setScaleX(textSize);
                endView.setScaleY(textSize);
            }
        });
        return animator;
    }
}
