/*
 * A progress bar that draws one centered line of text over its bar. Text from XML attributes or
 * from setText is first cut to a maximum number of characters. When a pixel width limit is set, it
 * is shortened again to fit that width, then drawn in onDraw after the bar. When the parent gives
 * an AT_MOST bound, onMeasure sizes the view from the text and the paint's font metrics.
 * Constructors read the attributes before initPaint, because the Paint takes the text size and
 * boldness only once, when it is created.
 */
package san.textprogress;

import ad.request.AdData;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.brivatix.R;

import config.AdConfig2;
import logging.LogUtil;

@SuppressLint("AppCompatCustomView")
public class TextProgressBar extends ProgressBar {
    public static String TAG = "AD.TextProgress";
    /**
     * The color used when drawing; initPaint copies defaultTextColor into it, and -1 as an ARGB
     * int is opaque white.
     */
    protected int currentTextColor = -1;
    protected int defaultTextColor;
    protected int marginBottom;
    protected int marginLeft;
    protected int marginRight;
    protected int marginTop;
    protected Paint paint;
    /**
     * Progress applied by initPaint; 100 fills the bar at ProgressBar's default max of 100 unless
     * the normal_progress attribute overrides it.
     */
    protected int normalProgress = 100;
    protected String text;
    /**
     * Text size in pixels; 20 only without attributes, otherwise the textSize attribute or the
     * 14dp dimension as its fallback.
     */
    private int textSize = 20;
    private boolean textBold = false;
    /**
     * Width limit in pixels passed to ellipsize, read as a dimension; 0 or less turns ellipsizing
     * off.
     */
    private int maxLength = 0;

    /**
     * Without attributes, textSize stays 20 and defaultTextColor is opaque white.
     */
    public TextProgressBar(Context context) {
        super(context);
        this.defaultTextColor = -1;
        LogUtil.logDebug(TAG, "init");
        initPaint();
    }

    public TextProgressBar(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
        LogUtil.logDebug(TAG, "init");
        initPaint();
    }

    public TextProgressBar(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readAttributes(attributeSet);
        LogUtil.logDebug(TAG, "init");
        initPaint();
    }

    /**
     * Cuts str to fit about maxWidth pixels at size f, assuming each character has the average
     * width. Example: 20 characters measuring 200px with maxWidth 120 give an average of 10px and
     * a length of 12, so the first 11 characters plus "..." are returned. A null or empty string,
     * a non-positive width, text that already fits, or a computed length of 1 or less returns str
     * unchanged.
     */
    private String ellipsize(String str, float f, float maxWidth) {
        if (!(str == null || TextUtils.isEmpty(str) || maxWidth <= 0.0f)) {
            Paint paint = new Paint();
            paint.setTextSize(f);
            float measureText = paint.measureText(str);
            if (measureText > maxWidth) {
                try {
                    int length = (int) Math.floor(maxWidth / (measureText / ((float) str.length())));
                    if (length - 1 > 0 && length - 1 < str.length()) {
                        return str.substring(0, length - 1) + "...";
                    }
                } catch (Exception unused) {
                }
            }
        }
        return str;
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.san_TextProgress);
        if (typedArray != null) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.san_common_dimens_14dp);
            this.textSize = dimensionPixelSize;
            this.textSize = typedArray.getDimensionPixelSize(R.styleable.san_TextProgress_textSize, dimensionPixelSize);
            this.marginLeft = typedArray.getDimensionPixelSize(R.styleable.san_TextProgress_text_margin_left, 0);
            this.marginRight = typedArray.getDimensionPixelSize(R.styleable.san_TextProgress_text_margin_right, 0);
            this.marginTop = typedArray.getDimensionPixelSize(R.styleable.san_TextProgress_text_margin_top, 0);
            this.marginBottom = typedArray.getDimensionPixelSize(R.styleable.san_TextProgress_text_margin_bottom, 0);
            this.textBold = typedArray.getBoolean(R.styleable.san_TextProgress_text_bold, false);
            // Text is trimmed by character count first and then ellipsized by width, the same
            // order setText uses.
            this.text = trimText(typedArray.getString(R.styleable.san_TextProgress_text));
            int dimensionPixelSize2 = typedArray.getDimensionPixelSize(R.styleable.san_TextProgress_text_max_length, 0);
            this.maxLength = dimensionPixelSize2;
            if (dimensionPixelSize2 > 0) {
                this.text = ellipsize(this.text, this.textSize, dimensionPixelSize2);
            }
            this.defaultTextColor = typedArray.getColor(R.styleable.san_TextProgress_text_default_color, -1);
            typedArray.getColor(R.styleable.san_TextProgress_button_default_color, getResources().getColor(R.color.san_color_00ca89));
            int integer = typedArray.getInteger(R.styleable.san_TextProgress_normal_progress, 100);
            this.normalProgress = integer;
            typedArray.getInteger(R.styleable.san_TextProgress_normal_finish_progress, integer);
            typedArray.recycle();
        }
    }

    /**
     * Cuts text longer than AdConfig2.getMaxTextLength() to that many characters and adds "...";
     * with a limit of 10, a 15-character string becomes 13 characters. Null and short text pass
     * through.
     */
    private String trimText(String str) {
        if (str == null || str.length() <= AdConfig2.getMaxTextLength()) {
            return str;
        }
        return str.substring(0, AdConfig2.getMaxTextLength()) + "...";
    }

    public void updateState() {
    }

    /**
     * Under AT_MOST (Integer.MIN_VALUE), returns the text width plus horizontal padding and
     * margins, or the minimum i when text is null; for example, 80px of text with padding 8+8 and
     * margins 4+4 gives 104. UNSPECIFIED (0) returns the larger of i and the spec size, and
     * EXACTLY (1073741824) returns the spec size.
     */
    protected int measureWidth(int i, int i2) {
        if (this.paint == null) {
            return i;
        }
        int mode = MeasureSpec.getMode(i2);
        int size = MeasureSpec.getSize(i2);
        if (mode == Integer.MIN_VALUE) {
            String str = this.text;
            return str != null ? ((int) this.paint.measureText(str)) + getPaddingLeft() + getPaddingRight() + this.marginLeft + this.marginRight : i;
        }
        if (mode == 0) {
            return Math.max(i, size);
        }
        if (mode != 1073741824) {
            return i;
        }
        return size;
    }

    /**
     * Replaces any earlier click listener with one that forwards each click to
     * clickCallback.onTriggered(false, false).
     */
    public void setClickCallback(AdData adData, final ClickCallback clickCallback) {
        setOnClickListener(new CallbackClickListener(this, clickCallback));
    }

    /** Drops the click callback once the ad view goes away. */
    public void release() {
        setOnClickListener(null);
    }

    public String getText() {
        return this.text;
    }

    @Override // android.view.View
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn after super so it appears on top of the progress drawable.
        drawText(canvas);
    }

    @Override // android.view.View
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        if (this.paint == null) {
            return;
        }
        // Overrides the size super computed with text-based sizes; while paint is still null,
        // super's size stands.
        setMeasuredDimension(measureWidth(getSuggestedMinimumWidth(), i), measureHeight(getSuggestedMinimumHeight(), i2));
    }

    /**
     * Sets the progress and the current color on every call, but builds the Paint only once, so
     * later changes to textSize or textBold do not reach it.
     */
    protected void initPaint() {
        setProgress(this.normalProgress);
        this.currentTextColor = this.defaultTextColor;
        if (this.paint == null) {
            Paint paint = new Paint();
            this.paint = paint;
            paint.setTextSize((float) this.textSize);
            // CENTER alignment makes the x given to canvas.drawText the middle of the text, which
            // is why drawText passes half the width.
            this.paint.setTextAlign(Paint.Align.CENTER);
            this.paint.setAntiAlias(true);
            if (this.textBold) {
                this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    protected void drawText(Canvas canvas) {
        if (this.paint != null) {
            if (getMeasuredWidth() != 0) {
                // Clears the secondary progress once the view has a measured width.
                setSecondaryProgress(0);
            }
            this.paint.setColor(this.currentTextColor);
            // With a height of 40, a top of -15 and a bottom of 4, the baseline is (40 - 4 + 15) /
            // 2 - 2 = 23.5.
            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            // Baseline that centers the text vertically, nudged up by 2px
            float height = (((((float) getHeight()) - fontMetrics.bottom) - fontMetrics.top) / 2.0f) - 2.0f;
            String text2 = getText();
            LogUtil.logDebug(TAG, "drawCustomText : " + text2);
            LogUtil.logDebug(TAG, "id = " + getId());
            // With null text only the bar is drawn.
            if (text2 != null) {
                canvas.drawText(text2, ((float) getWidth()) / 2.0f, height, this.paint);
            }
        }
    }

    /**
     * Applies the same trim-then-ellipsize steps as attribute loading; invalidate only redraws, so
     * the measured size stays from the last layout pass.
     */
    public void setText(String str) {
        this.text = trimText(str);
        int i = this.maxLength;
        if (i > 0) {
            this.text = ellipsize(this.text, this.textSize, (float) i);
        }
        invalidate();
    }

    /**
     * Receives view clicks; CallbackClickListener passes false for both flags.
     */
    public interface ClickCallback {
        void onTriggered(boolean z, boolean z2);
    }

    /**
     * Handles modes like measureWidth, but AT_MOST gives one line height plus vertical padding and
     * margins; ascent -15, descent 4, padding 6+6 and no margins give 19 + 12 = 31.
     */
    protected int measureHeight(int i, int i2) {
        if (this.paint == null) {
            return i;
        }
        int mode = MeasureSpec.getMode(i2);
        int size = MeasureSpec.getSize(i2);
        if (mode == Integer.MIN_VALUE) {
            return ((int) (-this.paint.ascent() + this.paint.descent())) + getPaddingTop() + getPaddingBottom() + this.marginTop + this.marginBottom;
        }
        if (mode == 0) {
            return Math.max(i, size);
        }
        if (mode != 1073741824) {
            return i;
        }
        return size;
    }
}
