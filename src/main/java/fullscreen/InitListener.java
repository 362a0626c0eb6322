package fullscreen;

import ad.action.CardActionLauncher;
import ad.request.AdData;

import ads3.AdFormat2;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import logging.LogUtil;

/**
 * Base of the full-screen MADS creatives (single image, web, native). The host hands it the ad,
 * the ad format and its close and click listeners, takes its view from initView, and drives the
 * countdown: showCountdown / setCountdownText while it runs, then showCloseButton. Clicks go
 * through the ad's card action launcher, which reports an ad click (message 4) back here.
 */
public abstract class InitListener {

    public interface CloseListener {
        void onClose();
    }

    public interface ClickListener {
        void onClick();
    }

    protected AdFormat2 adType;
    protected CloseListener closeListener;
    protected ClickListener clickListener;
    private AdData adData;
    private CardActionLauncher cardLauncher;
    private View baseView;
    private final Point contentSize = new Point();

    public abstract void showCountdown(String text);

    public abstract void showCloseButton();

    public abstract void setCountdownText(String text);

    public abstract void recycle();

    protected abstract Point getDesignSize(int adFormat);

    public abstract View initView(Context context);

    public void setAdData(AdData adData) {
        this.adData = adData;
        cardLauncher = adData == null ? null : new CardActionLauncher(adData, new ClickHandler(this));
    }

    public AdData getAdData() {
        return adData;
    }

    public void setAdType(AdFormat2 adType) {
        this.adType = adType;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** The root of the creative's view, as initView built it. */
    public View getBaseView() {
        return baseView;
    }

    protected void initBaseView(View view) {
        baseView = view;
    }

    public Point getContentSize() {
        return contentSize;
    }

    /** The design size of the format, scaled to fit the screen with its aspect kept. */
    protected void initSize(Context context, int adFormat) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Point design = getDesignSize(adFormat);
        int width = metrics.widthPixels;
        int height = width * design.y / design.x;
        if (height > metrics.heightPixels) {
            height = metrics.heightPixels;
            width = height * design.x / design.y;
        }
        contentSize.set(width, height);
        LogUtil.logDebug("FullScreen.Base", "#initSize " + width + "x" + height);
    }

    /** As initSize; a height the ad gives (dp) replaces the scaled height, up to the screen's. */
    protected void initWebSize(Context context, int adFormat, int height) {
        initSize(context, adFormat);
        if (height > 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics);
            contentSize.y = Math.min(px, metrics.heightPixels);
        }
    }

    /** A tap on the creative: the ad's action runs (landing page, store, deep link). */
    public void performClick(Context context) {
        if (cardLauncher != null) {
            cardLauncher.handleCardClick(context, null);
        } else {
            LogUtil.logException("FullScreen.Base", new Exception("ActionTrigger is Null!!!"));
        }
    }

    /** A tap on a part that names itself (e.g. "cardbutton"), with the button's result code. */
    public void performClickFrom(Context context, String source, int resultCode) {
        if (cardLauncher != null) {
            cardLauncher.launchCard(context, source, resultCode);
        } else {
            LogUtil.logException("FullScreen.Base", new Exception("ActionTrigger is Null!!!"));
        }
    }

    /** Card launcher messages on the main thread; 4 is an ad click. */
    private static class ClickHandler extends Handler {
        final InitListener owner;

        ClickHandler(InitListener owner) {
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4 && owner.clickListener != null) {
                owner.clickListener.onClick();
            }
        }
    }
}
