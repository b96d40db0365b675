/*
 * Draws one line of text that moves between a collapsed and an expanded rectangle as an expansion
 * fraction runs from 0 toward 1, blending position, size, color and shadow. Setters store a value
 * and call recalculate, which, once the host view has a non-zero size, first fixes the text origin
 * for both end states in calculateBaseOffsets and then the in-between state in
 * calculateAtFraction. calculateLayout keeps the paint at one of the two real sizes, ellipsizes
 * the text into displayText and expresses in-between sizes as a canvas scale used by draw. Below
 * API 18 scaled text is drawn from a cached bitmap.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.math.MathUtils;
import android.support.v4.text.TextDirectionHeuristicsCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.TintTypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Draws text that animates between an expanded and a collapsed position, size and color.
 */
public final class CollapsingTextRenderer {
    private static final Paint debugPaint;

    static {
        debugPaint = null;
        if (debugPaint != null) {
            debugPaint.setAntiAlias(true);
            debugPaint.setColor(Color.MAGENTA);
        }
    }

    private final View hostView;
    /**
     * One paint is reused for measuring and drawing; calculateLayout changes its size, typeface
     * and linear-text flag, so any measurement reflects the most recent layout call.
     */
    private final TextPaint textPaint;

    private final Rect collapsedBounds;
    private final Rect expandedBounds;
    private final RectF currentBounds;

    private final static boolean useLegacyDrawing = Build.VERSION.SDK_INT < 18;

    private Interpolator textSizeInterpolator;
    private Interpolator positionInterpolator;

    /**
     * Both start at 15; only the collapsed size has a setter here, while the expanded size comes
     * in pixels from applyTextAppearance.
     */
    private float collapsedTextSize = 15;
    private float expandedTextSize = 15;
    /**
     * currentTextSize is only ever set to one of the two end sizes; currentScale is the canvas
     * scale that turns it into the interpolated size.
     */
    private float currentTextSize;
    private float currentScale;

    private float collapsedShadowRadius;
    private float collapsedShadowDx;
    private float collapsedShadowDy;
    private int collapsedShadowColor;

    private float expandedShadowRadius;
    private float expandedShadowDx;
    private float expandedShadowDy;
    private int expandedShadowColor;

    private ColorStateList expandedTextColor;
    private ColorStateList collapsedTextColor;

    private int collapsedGravity = Gravity.CENTER_VERTICAL;
    private int expandedGravity = Gravity.CENTER_VERTICAL;

    private float collapsedTextX;
    private float collapsedTextY;

    private float expandedTextX;
    private float expandedTextY;

    private float currentTextX;
    private float currentTextY;

    private Typeface expandedTypeface;
    private Typeface collapsedTypeface;
    private Typeface currentTypeface;

    private CharSequence text;
    /**
     * The text after ellipsizing to the available width; null means calculateLayout must rebuild
     * it.
     */
    private CharSequence displayText;
    private Bitmap textBitmap;
    private Paint bitmapPaint;
    /**
     * Paint ascent and descent recorded when textBitmap is drawn, used by draw to place the
     * bitmap.
     */
    private float bitmapAscent;
    private float bitmapDescent;
    private boolean drawAsBitmap;
    private boolean isRtl;
    private boolean canDraw;
    /**
     * Forces the next calculateLayout that has a usable width to re-ellipsize, then is cleared.
     */
    private boolean boundsChanged;
    private int[] stateSet;
    /**
     * Kept within [0, 1] by setExpansion; starts at 0.
     */
    private float expansionFraction;

    public CollapsingTextRenderer(View hostView) {
        this.hostView = hostView;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        expandedBounds = new Rect();
        collapsedBounds = new Rect();
        currentBounds = new RectF();
    }

    public void setTextSizeInterpolator(Interpolator interpolator) {
        // A null interpolator means the raw fraction is used (see lerp).
        textSizeInterpolator = interpolator;
        recalculate();
    }

    public void setPositionInterpolator(Interpolator interpolator) {
        positionInterpolator = interpolator;
        recalculate();
    }

    public void setCollapsedTextSize(float textSize) {
        // Exact float comparison; an equal value skips the recalculation.
        if (collapsedTextSize != textSize) {
            collapsedTextSize = textSize;
            recalculate();
        }
    }

    public void setExpandedTextColor(ColorStateList color) {
        // Compared by reference, so a different ColorStateList with identical colors still
        // triggers a recalculation.
        if (expandedTextColor != color) {
            expandedTextColor = color;
            recalculate();
        }
    }

    public void setCollapsedTextColor(ColorStateList color) {
        if (collapsedTextColor != color) {
            collapsedTextColor = color;
            recalculate();
        }
    }

    public void setCollapsedBounds(int left, int top, int right, int bottom) {
        // Only marks boundsChanged and refreshes canDraw; offsets are not recomputed here, so new
        // bounds take effect on the next recalculate.
        if (!rectEquals(collapsedBounds, left, top, right, bottom)) {
            collapsedBounds.set(left, top, right, bottom);
            boundsChanged = true;
            updateCanDraw();
        }
    }

    public void setExpandedBounds(int left, int top, int right, int bottom) {
        if (!rectEquals(expandedBounds, left, top, right, bottom)) {
            expandedBounds.set(left, top, right, bottom);
            boundsChanged = true;
            updateCanDraw();
        }
    }

    /**
     * Call when the bounds change to indicate that we can render or not
     */
    void updateCanDraw() {
        canDraw = expandedBounds.width() > 0
                && expandedBounds.height() > 0
                && collapsedBounds.width() > 0
                && collapsedBounds.height() > 0;
    }

    public void setCollapsedTextGravity(int gravity) {
        if (collapsedGravity != gravity) {
            collapsedGravity = gravity;
            recalculate();
        }
    }

    public void setExpandedTextGravity(int gravity) {
        if (expandedGravity != gravity) {
            expandedGravity = gravity;
            recalculate();
        }
    }

    /**
     * Loads text color, size and shadow from a TextAppearance style into the expanded state only.
     * Absent shadow attributes fall back to 0, so a style without a shadow clears any earlier
     * expanded shadow, while an absent color or size keeps the previous value. The size is read as
     * whole pixels.
     */
    public void applyTextAppearance(int resId) {
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(
                hostView.getContext(), resId, R.styleable.TextAppearance);
        if (typedArray.hasValue(R.styleable.TextAppearance_android_textColor)) {
            expandedTextColor = typedArray.getColorStateList(
                    R.styleable.TextAppearance_android_textColor
            );
        }
        if (typedArray.hasValue(R.styleable.TextAppearance_android_textSize)) {
            expandedTextSize = typedArray.getDimensionPixelSize(
                    R.styleable.TextAppearance_android_textSize,
                    (int) expandedTextSize
            );
        }
        expandedShadowColor = typedArray.getColor(
                R.styleable.TextAppearance_android_shadowColor, 0
        );
        expandedShadowDx = typedArray.getFloat(
                R.styleable.TextAppearance_android_shadowDx, 0
        );
        expandedShadowDy = typedArray.getFloat(
                R.styleable.TextAppearance_android_shadowDy, 0
        );
        expandedShadowRadius = typedArray.getFloat(
                R.styleable.TextAppearance_android_shadowRadius, 0
        );
        typedArray.recycle();
        // fontFamily is read only from API 16; on older levels the expanded typeface keeps its
        // previous value.
        if (Build.VERSION.SDK_INT >= 16) {
            expandedTypeface = getFontFamily(resId);
        }
        recalculate();
    }

    /**
     * Returns a normal-style typeface for the style's fontFamily name, or null when it has none;
     * the finally block recycles the TypedArray on both paths.
     */
    private Typeface getFontFamily(int resId) {
        final TypedArray a = hostView.getContext()
                .obtainStyledAttributes(resId, new int[]{android.R.attr.fontFamily});
        try {
            final String family = a.getString(0);
            if (family != null) {
                return Typeface.create(family, Typeface.NORMAL);
            }
        } finally {
            a.recycle();
        }
        return null;
    }

    public void setCollapsedTypeface(Typeface typeface) {
        collapsedTypeface = typeface;
        recalculate();
    }

    // Return the expanded typeface, or, if it is null, the default typeface
    public Typeface getExpandedTypeface() {
        return expandedTypeface != null ? expandedTypeface : Typeface.DEFAULT;
    }

    public void setExpansion(float fraction) {
        // E.g. 1.4 becomes 1 and -0.2 becomes 0. Only the per-fraction values are refreshed here;
        // the end offsets stay as the last recalculate left them.
        fraction = MathUtils.clamp(fraction, 0f, 1f);
        if (fraction != expansionFraction) {
            expansionFraction = fraction;
            recalculateAtCurrentFraction();
        }
    }

    /**
     * Stores the drawable state used to pick colors. Returns true, after recalculating, only if
     * either color list varies by state; otherwise the state is kept for later color lookups and
     * nothing is recomputed.
     */
    public final boolean setState(final int[] state) {
        stateSet = state;
        if (isStateful()) {
            recalculate();
            return true;
        }
        return false;
    }

    final boolean isStateful() {
        return (expandedTextColor != null && expandedTextColor.isStateful())
                || (collapsedTextColor != null && collapsedTextColor.isStateful());
    }

    public float getExpansionFraction() {
        return expansionFraction;
    }

    public float getExpandedTextSize() {
        return expandedTextSize;
    }

    private void recalculateAtCurrentFraction() {
        calculateAtFraction(expansionFraction);
    }

    /**
     * Derives each per-frame value from the fraction: bounds, text origin, text size (split by
     * setTextScale into a paint size and a scale), color and shadow, then posts a redraw on the
     * next animation frame. It reads the end origins that calculateBaseOffsets computed; before
     * that they are 0.
     */
    private void calculateAtFraction(float fraction) {
        calculateCurrentBounds(fraction);
        currentTextX = lerp(collapsedTextX, expandedTextX, fraction, positionInterpolator);
        currentTextY = lerp(collapsedTextY, expandedTextY, fraction, positionInterpolator);
        setTextScale(lerp(collapsedTextSize, expandedTextSize, fraction, textSizeInterpolator));
        // Equality here is by reference, so one shared list is read only once, through
        // getExpandedColor.
        if (expandedTextColor != collapsedTextColor) {
            // If the collapsed and expanded text colors are different, blend them based on the
            // fraction
            textPaint.setColor(blendColors(
                    getCollapsedColor(),
                    getExpandedColor(),
                    fraction)
            );
        } else {
            textPaint.setColor(getExpandedColor());
        }
        // The shadow follows the raw fraction: both interpolators are bypassed by passing null.
        textPaint.setShadowLayer(
                lerp(collapsedShadowRadius, expandedShadowRadius, fraction, null),
                lerp(collapsedShadowDx, expandedShadowDx, fraction, null),
                lerp(collapsedShadowDy, expandedShadowDy, fraction, null),
                blendColors(collapsedShadowColor, expandedShadowColor, fraction)
        );
        ViewCompat.postInvalidateOnAnimation(hostView);
    }

    private int getCollapsedColor() {
        // Without a state set, the list's default color is used; with one, a state the list has no
        // color for yields 0, which is fully transparent.
        return stateSet != null
                ? collapsedTextColor.getColorForState(stateSet, 0)
                : collapsedTextColor.getDefaultColor();
    }

    private int getExpandedColor() {
        return stateSet != null
                ? expandedTextColor.getColorForState(stateSet, 0)
                : expandedTextColor.getDefaultColor();
    }

    /**
     * Computes the text origin for both end states: lays the text out at each end size, measures
     * it, and places baseline and left edge inside that side's bounds by its gravity, resolved
     * against the text's direction. The layout calls change the paint, so the size in effect
     * beforehand is saved first and reapplied through setTextScale at the end.
     */
    private void calculateBaseOffsets() {
        final float currentTextSize = this.currentTextSize;
        calculateLayout(expandedTextSize);
        float width = displayText != null
                ? textPaint.measureText(displayText, 0, displayText.length())
                : 0;
        int absoluteGravity = GravityCompat.getAbsoluteGravity(expandedGravity,
                isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                // BOTTOM puts the baseline on the bottom edge, so descenders fall below the
                // bounds.
                expandedTextY = expandedBounds.bottom;
                break;
            case Gravity.TOP:
                // ascent is negative, so the baseline lands one ascent below the top; e.g. top 0
                // and ascent -12 give a baseline at 12.
                expandedTextY = expandedBounds.top - textPaint.ascent();
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                // Centers the ascent-to-descent box: e.g. ascent -12 and descent 4 give height 16
                // and offset 8 - 4 = 4, so the baseline sits 4 px below centerY.
                float textHeight = textPaint.descent() - textPaint.ascent();
                float textOffset = (textHeight / 2) - textPaint.descent();
                expandedTextY = expandedBounds.centerY() + textOffset;
                break;
        }
        switch (absoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Uses the measured width of the ellipsized text; e.g. centerX 100 and width 60
                // give x = 70.
                expandedTextX = expandedBounds.centerX() - (width / 2);
                break;
            case Gravity.RIGHT:
                expandedTextX = expandedBounds.right - width;
                break;
            case Gravity.START:
            default:
                expandedTextX = expandedBounds.left;
                break;
        }

        // The same placement is repeated for the collapsed side with its own size and gravity.
        calculateLayout(collapsedTextSize);
        width = displayText != null
                ? textPaint.measureText(displayText, 0, displayText.length())
                : 0;
        absoluteGravity = GravityCompat.getAbsoluteGravity(collapsedGravity,
                isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                collapsedTextY = collapsedBounds.bottom;
                break;
            case Gravity.TOP:
                collapsedTextY = collapsedBounds.top - textPaint.ascent();
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                float textHeight = textPaint.descent() - textPaint.ascent();
                float textOffset = (textHeight / 2) - textPaint.descent();
                collapsedTextY = collapsedBounds.centerY() + textOffset;
                break;
        }
        switch (absoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                collapsedTextX = collapsedBounds.centerX() - (width / 2);
                break;
            case Gravity.RIGHT:
                collapsedTextX = collapsedBounds.right - width;
                break;
            case Gravity.START:
            default:
                collapsedTextX = collapsedBounds.left;
                break;
        }

        // The cached bitmap was built from the previous layout, so it is discarded and recreated
        // on demand.
        clearBitmap();

        // Now reset the text size back to the original
        setTextScale(currentTextSize);
    }

    private void calculateCurrentBounds(float fraction) {
        // Left, right and bottom follow the rectangles, while top follows the interpolated
        // baselines; all use the position interpolator.
        currentBounds.left = lerp(
                collapsedBounds.left,
                expandedBounds.left,
                fraction,
                positionInterpolator
        );

        currentBounds.top = lerp(
                collapsedTextY,
                expandedTextY,
                fraction,
                positionInterpolator
        );

        currentBounds.right = lerp(
                collapsedBounds.right,
                expandedBounds.right,
                fraction,
                positionInterpolator
        );

        currentBounds.bottom = lerp(
                collapsedBounds.bottom,
                expandedBounds.bottom,
                fraction,
                positionInterpolator
        );
    }

    /**
     * Intermediate sizes are produced by scaling the canvas around the text origin, so the text
     * grows or shrinks in place; save and restoreToCount keep that scale from leaking into the
     * caller's canvas. Nothing is drawn without displayText or while canDraw is false.
     */
    public void draw(Canvas canvas) {
        final int saveCount = canvas.save();
        if (displayText != null && canDraw) {
            float x = currentTextX;
            float y = currentTextY;

            boolean drawTexture = drawAsBitmap && textBitmap != null;
            // The bitmap is placed by its top-left corner, so y moves up from the baseline by the
            // scaled ascent; e.g. baseline 50, ascent -10 and scale 1.5 give 35.
            final float ascent = drawTexture ? bitmapAscent * currentScale : textPaint.ascent() * currentScale;
            final float descent = drawTexture ? bitmapDescent : textPaint.descent() * currentScale;
            if (drawTexture) {
                y += ascent;
            }

            if (currentScale != 1f) {
                canvas.scale(currentScale, currentScale, x, y);
            }

            if (drawTexture) {
                // If we should use a texture, draw it instead of text
                canvas.drawBitmap(textBitmap, x, y, bitmapPaint);
            } else {
                canvas.drawText(displayText, 0, displayText.length(), x, y, textPaint);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * Direction comes from the first strong character, falling back to the host view's layout
     * direction when there is none.
     */
    private boolean isTextRtl(CharSequence text) {
        final boolean defaultIsRtl = ViewCompat.getLayoutDirection(hostView)
                == View.LAYOUT_DIRECTION_RTL;
        return (defaultIsRtl
                ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL
                : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR)
                .isRtl(text, 0, text.length());
    }

    /**
     * The argument is a text size rather than a factor: calculateLayout turns it into an end size
     * plus currentScale. Below API 18 a scale other than 1 switches draw to the bitmap, which is
     * created here if none exists.
     */
    private void setTextScale(float scale) {
        calculateLayout(scale);
        drawAsBitmap = useLegacyDrawing && currentScale != 1f;

        if (drawAsBitmap) {
            // Make sure we create the texture before drawing
            createScaledTextBitmap();
        }

        // Update the view
        ViewCompat.postInvalidateOnAnimation(hostView);
    }

    /**
     * Compares with equals; null to non-null counts as a change in the second clause, and non-null
     * to null in the first because equals(null) is false.
     */
    private boolean typefaceChanged(Typeface oldTypeface, Typeface newTypeface) {
        return (oldTypeface != null && !oldTypeface.equals(newTypeface))
                || (oldTypeface == null && newTypeface != null);
    }

    /**
     * Maps a requested size onto the paint: a size within 0.001 of the expanded size uses it at
     * scale 1 with the expanded width, and any other size uses the collapsed size scaled by
     * textSize / collapsedTextSize. E.g. collapsed 15, expanded 30 and a request of 22.5 give
     * paint size 15 and scale 1.5. The text is re-ellipsized only when size, bounds or typeface
     * changed or no displayText exists. Returns at once without text.
     */
    private void calculateLayout(float textSize) {
        if (text == null) return;

        final float availableWidth;

        final float newTextSize;
        boolean updateDisplayText;

        if (approximatelyEquals(textSize, expandedTextSize)) {
            newTextSize = expandedTextSize;
            currentScale = 1f;
            updateDisplayText = typefaceChanged(currentTypeface, expandedTypeface);
            if (updateDisplayText) {
                currentTypeface = expandedTypeface;
            }
            availableWidth = expandedBounds.width();
        } else {
            newTextSize = collapsedTextSize;
            updateDisplayText = typefaceChanged(currentTypeface, collapsedTypeface);
            if (updateDisplayText) {
                currentTypeface = collapsedTypeface;
            }
            if (approximatelyEquals(textSize, collapsedTextSize)) {
                currentScale = 1f;
            } else {
                currentScale = textSize / collapsedTextSize;
            }

            // E.g. collapsed width 200 with sizes 30 and 15 gives ratio 2 and 400; if the expanded
            // bounds are 300 wide, the width becomes min(300 / 2, 200) = 150.
            final float textSizeRatio = expandedTextSize / collapsedTextSize;

            // The collapsed width scaled by the ratio of the expanded to the collapsed text size
            final float scaledDownWidth = collapsedBounds.width() * textSizeRatio;

            if (scaledDownWidth > expandedBounds.width()) {
                // If the scaled size is larger than the expanded bounds we need to use the
                // smaller size, to stop the text reflowing just before it disappears.
                availableWidth = Math.min(expandedBounds.width() / textSizeRatio,
                        collapsedBounds.width());
            } else {
                // Otherwise we'll just use the collapsed width
                availableWidth = collapsedBounds.width();
            }
        }

        // A width of 0 or less leaves currentTextSize and boundsChanged as they are, so a pending
        // change is applied on a later call with usable width.
        if (availableWidth > 0) {
            updateDisplayText = currentTextSize != newTextSize || boundsChanged || updateDisplayText;
            currentTextSize = newTextSize;
            boundsChanged = false;
        }

        if (displayText == null || updateDisplayText) {
            textPaint.setTextSize(currentTextSize);
            textPaint.setTypeface(currentTypeface);
            // Linear text is turned on whenever the canvas will scale the glyphs.
            textPaint.setLinearText(currentScale != 1f);

            // If we don't currently have text to draw, or the text size has changed, ellipsize...
            final CharSequence title = TextUtils.ellipsize(text, textPaint,
                    availableWidth, TextUtils.TruncateAt.END);
            // Direction is recomputed only when the ellipsized string actually changed.
            if (!TextUtils.equals(title, displayText)) {
                displayText = title;
                isRtl = isTextRtl(displayText);
            }
        }
    }

    /**
     * Renders displayText once into a bitmap sized to its measured width and ascent-to-descent
     * height, for scaled drawing below API 18. It first recomputes the state at fraction 0 and
     * then records the ascent and descent that draw uses to position the bitmap. Nothing is
     * created if a bitmap exists, the collapsed bounds are empty, there is no text, or either size
     * rounds to 0 or less.
     */
    private void createScaledTextBitmap() {
        if (textBitmap != null || collapsedBounds.isEmpty() || TextUtils.isEmpty(displayText)) {
            // If we don't have text, do not create a bitmap, or we already have one
            return;
        }

        calculateAtFraction(0);

        bitmapAscent = textPaint.ascent();
        bitmapDescent = textPaint.descent();

        final int w = Math.round(textPaint.measureText(displayText, 0, displayText.length()));
        final int h = Math.round(bitmapDescent - bitmapAscent);
        if (w <= 0 || h <= 0) {
            return; // If the width or height are 0, return
        }

        textBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        // A baseline at h - descent puts the descent on the bottom edge and the ascent on the top.
        canvas.drawText(displayText, 0, displayText.length(), 0, h - textPaint.descent(), textPaint);

        if (bitmapPaint == null) {
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
    }

    /**
     * Recalculate the offsets, sizes, and draw position
     */
    public void recalculate() {
        // Before the host view has a size nothing is computed, so values set earlier take effect
        // at the first recalculate after layout.
        if (hostView.getHeight() > 0 && hostView.getWidth() > 0) {
            // If we've already been laid out, calculate everything now otherwise we'll wait
            // until a layout
            calculateBaseOffsets();
            recalculateAtCurrentFraction();
        }
    }

    /**
     * Set the title to display
     */
    public void setText(CharSequence text) {
        // A null text always resets; otherwise equals decides. Clearing displayText and the bitmap
        // makes the next layout rebuild both from the new text.
        if (text == null || !text.equals(this.text)) {
            this.text = text;
            displayText = null;
            clearBitmap();
            recalculate();
        }
    }

    public CharSequence getText() {
        return text;
    }

    private void clearBitmap() {
        if (textBitmap != null) {
            textBitmap.recycle();
            textBitmap = null;
        }
    }

    private static boolean approximatelyEquals(float a, float b) {
        // The 0.001 tolerance lets sizes that differ only by float rounding count as equal.
        return Math.abs(a - b) < 0.001f;
    }

    public ColorStateList getExpandedTextColor() {
        return expandedTextColor;
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 0.0 will return {@code color1}, 0.5 will give an even blend,
     *              1.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Each channel is mixed separately and truncated toward zero; e.g. red 200 and 100 at
        // ratio 0.25 give 200 × 0.75 + 100 × 0.25 = 175.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    private static float lerp(float startValue, float endValue, float fraction,
                              Interpolator interpolator) {
        // A null interpolator leaves the fraction as it is; otherwise the reshaped fraction is
        // passed to MotionInterpolators.lerp.
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        return MotionInterpolators.lerp(startValue, endValue, fraction);
    }

    private static boolean rectEquals(Rect r, int left, int top, int right, int bottom) {
        // True only when all four edges match exactly.
        return !(r.left != left
                || r.top != top
                || r.right != right
                || r.bottom != bottom);
    }
}
