/*
 * An image view that draws a bitmap resource stretched to the view's size and erases a ring-shaped
 * arc along its edge. The arc shrinks as a countdown runs, so the ring fills back in. Call
 * setCheckTime and then startTimer. A LoadingTimer then moves mRatio from 0 to 1, redraws the
 * view, and forwards ticks and the finish to the CountdownCallback. onSizeChanged must run before
 * onDraw, because it creates the bitmap that onDraw draws.
 */
package com.unity3d.sdk.ads.banners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.android.game.R;

public class LoadingProgressBarView extends AppCompatImageView {

    private PorterDuffXfermode mode;
    /**
     * Null until the first onSizeChanged. It then holds a copy of the resource image at its native
     * pixel size.
     */
    private Bitmap mResultBitmap = null;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private final RectF mCircleRectF = new RectF();
    //图片在屏幕的x轴方向上的缩放比例
    private float mScaleX;
    //图片在屏幕的y轴方向上的缩放比例
    private float mScaleY;
    private final Matrix matrix = new Matrix();
    private static final String TAG = Strings.StringDecoder.e(new byte[]{}, "");
    /**
     * Fraction of the countdown that has elapsed, from 0 to 1. LoadingTimer sets it.
     */
    float mRatio = (0f);
    CountdownCallback interactiveTimeOutListener;
    private CountDownTimer mCountDownTimer;
    int mCheckTime = 0;

    public LoadingProgressBarView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        //设置为空心
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLUE);
        //设置空心的边框宽度
        mPaint.setStrokeWidth(dip2px(getContext(), 12f));
        mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    public void clearTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTimer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into an offscreen layer means the CLEAR arc erases only the bitmap drawn in this
        // layer, not what the superclass drew before it.
        int count = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);

        // setMatrix replaces the canvas transform, so bitmap coordinates and the arc rectangle,
        // which is in bitmap units, are stretched to fill the view.
        matrix.setScale(mScaleX, mScaleY);
        //先将画布按照图片的方式来缩放
        canvas.setMatrix(matrix);
        //再将图片画到画布上
        canvas.drawBitmap(mResultBitmap, 0, 0, null);

        //再将画笔的效果设置为clear模式，实现清除效果
        mPaint.setXfermode(mode);
        // Erases a sweep of 360*(1-mRatio) degrees starting from the 3 o'clock position. At mRatio
        // 0.25 a 270-degree arc is cleared, and at 1 nothing is cleared. The 12dp stroke is scaled
        // by the matrix too, so its on-screen width varies with the view-to-bitmap ratio.
        canvas.drawArc(mCircleRectF, 0, 360 * (1.0f - mRatio), false, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(count);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Decodes the resource again on every size change, and a fresh copy replaces mResultBitmap
        // each time.
        Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mhc8);
        int bWidth = tempBitmap.getWidth();
        int bHeight = tempBitmap.getHeight();
        mResultBitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);

        // X and Y are scaled independently, so the image is stretched rather than kept in
        // proportion. For example, a 200-pixel-wide view over a 100-pixel-wide bitmap gives
        // mScaleX 2.0.
        mScaleX = (1.0f * mWidth) / bWidth;
        mScaleY = (1.0f * mHeight) / bHeight;
        matrix.setScale(mScaleX, mScaleY);
        Canvas canvas = new Canvas(mResultBitmap);
        canvas.drawBitmap(tempBitmap, 0, 0, null);

        // The arc's oval is the full bitmap bounds. Because the stroke is centred on that oval,
        // half of it falls outside the bitmap.
        mCircleRectF.set(0f, 0f, (float) bWidth, (float) bHeight);
    }

    public void setCheckTime(int time) {
        mCheckTime = time;
    }

    public void setTimeOutCallback(CountdownCallback callback) {
        interactiveTimeOutListener = callback;
    }

    public void startTimer() {
        // With mCheckTime 3 and 50 ms ticks, the timer runs for 3000 ms and ticks about 60 times.
        final long millisInFuture = 1000L * mCheckTime;
        final long countDownInterval = 50L;
        mCountDownTimer = new LoadingTimer(this, millisInFuture, countDownInterval).start();
    }
}
