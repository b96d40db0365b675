/*
 * A FrameLayout that paints a drawable over the areas covered by system windows. The constructor
 * reads the drawable from the style attributes and registers an insets listener. Each insets
 * dispatch stores the four system-window insets in a shared Rect, turns drawing on or off and
 * schedules a redraw. draw then paints the drawable as four edge bands from those stored insets,
 * and the drawable's callback is attached and cleared with the window so its invalidations reach
 * this view.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
    /**
     * Read from the insetForeground style attribute; when it is null, nothing is painted and
     * drawing stays off.
     */
    Drawable insetForeground;
    /**
     * Null until the first insets dispatch, and draw paints nothing while it is null.
     */
    Rect insets;
    private Rect scratchRect;

    public ScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scratchRect = new Rect();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, R.style.Widget_Design_ScrimInsetsFrameLayout);
        this.insetForeground = a.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
        a.recycle();
        // Drawing starts off and is enabled by the insets listener once there are insets to paint.
        setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, new android.support.v4.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                if (ScrimInsetsFrameLayout.this.insets == null) {
                    ScrimInsetsFrameLayout.this.insets = new Rect();
                }
                ScrimInsetsFrameLayout.this.insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ScrimInsetsFrameLayout.this.onInsetsChanged(insets);
                // Drawing is turned on only when insets.hasSystemWindowInsets() is true and a foreground drawable
                // exists.
                ScrimInsetsFrameLayout.this.setWillNotDraw(!insets.hasSystemWindowInsets() || ScrimInsetsFrameLayout.this.insetForeground == null);
                ViewCompat.postInvalidateOnAnimation(ScrimInsetsFrameLayout.this);
                // Consumed insets are returned, so they are not passed on to the children.
                return insets.consumeSystemWindowInsets();
            }
        });
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (this.insets == null || this.insetForeground == null) {
            return;
        }

        int sc = canvas.save();
        // Translating by the scroll offset keeps the bands fixed to the visible area when the
        // layout is scrolled.
        canvas.translate((float) getScrollX(), (float) getScrollY());
        this.scratchRect.set(0, 0, width, this.insets.top);
        this.insetForeground.setBounds(this.scratchRect);
        this.insetForeground.draw(canvas);
        this.scratchRect.set(0, height - this.insets.bottom, width, height);
        this.insetForeground.setBounds(this.scratchRect);
        this.insetForeground.draw(canvas);
        // The left and right bands run only between the top and bottom bands, so corners are not
        // painted twice. For example, with a 1080x1920 view, top 63 and bottom 126, the left band
        // spans y 63 to 1794.
        this.scratchRect.set(0, this.insets.top, this.insets.left, height - this.insets.bottom);
        this.insetForeground.setBounds(this.scratchRect);
        this.insetForeground.draw(canvas);
        this.scratchRect.set(width - this.insets.right, this.insets.top, width, height - this.insets.bottom);
        this.insetForeground.setBounds(this.scratchRect);
        this.insetForeground.draw(canvas);
        canvas.restoreToCount(sc);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.insetForeground != null) {
            this.insetForeground.setCallback(this);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.insetForeground != null) {
            this.insetForeground.setCallback(null);
        }
    }

    /**
     * Called on every insets dispatch after the Rect is updated. It is empty here, for subclasses
     * to override.
     */
    public void onInsetsChanged(WindowInsetsCompat windowInsets) {
    }
}
