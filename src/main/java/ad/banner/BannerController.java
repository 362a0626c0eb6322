/*
 * Places a native ad icon in a full-screen transparent FrameLayout added over an activity, and
 * handles its clicks by ad type. A click either opens the url, calls AppUtils.openAppOrStore with
 * the deep link and url, or shows a full-screen PanelView taken from AdManager's ad map by ad id.
 * Views are created lazily and reused across attachToActivity calls, and removeViews tears down
 * the icon, root layout and panel together. Shows and clicks are reported to the AdManager
 * singleton, and shows also count against the optional FrequencyLimiter.
 */
package ad.banner;

import app.util.AppUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.unity3d.sdk.ads.banners.NativeAdView;

public class BannerController {
    private final String TAG = Strings.StringDecoder.e(new byte[]{}, "");
    private Activity activity;
    FrequencyLimiter condition;
    NativeAdView iconView;
    FrameLayout rootLayout;
    AdInfo unitId;
    PanelView panelView;

    private final PanelView.PanelEvents listener = new PanelEventHandler(this);

    public BannerController() {
    }

    public void attachToActivity(Activity activity, int width, int height, int x, int y) {
       Log.v(TAG, Strings.StringDecoder.e(new byte[]{}, "") + width + Strings.StringDecoder.e(new byte[]{}, "") + height + Strings.StringDecoder.e(new byte[]{}, "") + x + Strings.StringDecoder.e(new byte[]{}, "") + y);
        Activity iTmpActivity;
        // Views tied to a finishing activity are dropped first, so they are rebuilt on the new
        // one.
        if (this.activity != null && this.activity.isFinishing()){
            Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));
            removeViews();
        }

        this.activity = activity;
        if (this.rootLayout == null) {
           Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));

            try {
                this.rootLayout = new FrameLayout(this.activity);
                this.rootLayout.setBackgroundColor(0);
                // -1 is MATCH_PARENT for both sides, so the layer covers the whole content area;
                // background 0 is fully transparent.
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-1, -1);
                this.activity.addContentView(this.rootLayout, rootParams);
            } catch (Exception e) {
               Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));
                e.printStackTrace();
            }
        }

        // The icon keeps the activity and size it was first built with, until removeViews clears
        // it.
        if (this.iconView == null) {
            iTmpActivity = activity;
            this.iconView = new NativeAdView(iTmpActivity, this.unitId, width, height);
        }

        // While attached, later calls only move the icon. New layout params, and so a new size,
        // apply only when it is added.
        if (this.iconView.getParent() != null) {
           Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));
            this.iconView.setX((float) x);
            this.iconView.setY((float) y);
        } else {
           Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));

            try {
                FrameLayout.LayoutParams nativeAdParams = new FrameLayout.LayoutParams(width, height);
                this.iconView.setX((float) x);
                this.iconView.setY((float) y);
                this.rootLayout.addView(this.iconView, nativeAdParams);
                // An impression is recorded only when the icon is newly added, not on
                // repositioning.
                this.recordImpression();
            } catch (Exception e) {
               Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));
                e.printStackTrace();
            }
        }

        // Reassigned on every call; ClickForwarder holds this controller.
        this.iconView.setOnClickListener(new ClickForwarder(this));
    }

    public void showPanel() {
        if (this.panelView != null) {
            this.panelView.show();
        }

    }
    /**
     * Reports a load to AdManager; PanelEventHandler calls this when the panel closes.
     */
    public void register(){
        AdManager.getInstance().reportLoad(this);
    }
    public void hidePanel() {
        if (this.panelView != null) {
            this.panelView.hide();
        }

    }

    public void releasePanel() {
        if (this.panelView != null) {
            this.panelView.recycle();
            this.panelView = null;
        }

    }

    /**
     * Reports a show to AdManager; PanelEventHandler calls this on a panel reward.
     */
    public void unregister(){
        AdManager.getInstance().reportShow(this);
    }

    public void handleClick() {
        // Without ad info nothing happens, and no click is reported.
        if (this.unitId == null) {
           Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));
            return;
        }

        if (this.activity != null) {
            if (this.activity.isFinishing()) {
               Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));
                return;
            }

            // The ad type selects one of three click behaviours. A type matching none still
            // reaches the click report below.
            if (TextUtils.equals(this.unitId.type, Strings.StringDecoder.e(new byte[]{}, ""))) {
                if (!TextUtils.isEmpty(this.unitId.url)) {
                    app.util.AppUtils.openUrl(this.activity, this.unitId.url);
                }
            } else {
                AdInfo we;
                if (TextUtils.equals(this.unitId.type, Strings.StringDecoder.e(new byte[]{}, ""))) {
                    if (!TextUtils.isEmpty(this.unitId.deepLink)) {
                        Activity iTmpActivity =  this.activity;
                        we = this.unitId;
                        app.util.AppUtils.openAppOrStore(iTmpActivity, we.deepLink, we.url);
                    }
                } else if (TextUtils.equals(this.unitId.type, Strings.StringDecoder.e(new byte[]{}, ""))) {
                    if (this.panelView == null) {
                        // The stored object is cast to PanelView. It is attached full-screen, with
                        // its timer started, only when its view has no parent yet.
                        this.panelView = (PanelView) AdManager.getInstance().getAds().get(this.unitId.id);
                        if (this.panelView != null) {
                            this.panelView.setListener(this.listener);
                            LinearLayout sv = this.panelView.getView();
                            if (sv != null && sv.getParent() == null) {
                                ViewGroup.LayoutParams tlp = new ViewGroup.LayoutParams(-1, -1);
                                this.activity.addContentView(sv, tlp);
                                this.panelView.startTimer();
                            }
                        }
                    } else {
                        // Later clicks reuse the cached panel and just show it again.
                        this.panelView.show();
                        if (this.panelView.getView() != null) {
                            this.panelView.setListener(this.listener);
                        }
                    }
                }
            }

            // Reported whenever the activity is live and not finishing, even when the url or deep
            // link was empty.
            AdManager.getInstance().reportClick(this);
        } else {
           Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));
        }

    }

    public void removeViews() {
        if (this.iconView != null) {
            try {
                if (this.iconView.getParent() != null) {
                    ((ViewGroup)this.iconView.getParent()).removeView(this.iconView);
                }

                // Nulled only when removal does not throw, so after a failure the icon is tried
                // again on the next removeViews.
                this.iconView = null;
            } catch (Exception e) {
               Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));
                e.printStackTrace();
            }
        }

        if (this.rootLayout != null) {
            try {
                if (this.rootLayout.getParent() != null) {
                    ((ViewGroup)this.rootLayout.getParent()).removeView(this.rootLayout);
                }

                this.rootLayout = null;
            } catch (Exception e) {
               Log.v(TAG,Strings.StringDecoder.e(new byte[]{}, ""));
                e.printStackTrace();
            }
        }
        releasePanel();
    }

    /**
     * When a limiter is set, its count is increased and persisted before the show is reported.
     */
    public void recordImpression() {
        if (this.condition != null) {
            this.condition.recordShow();
        }

        AdManager.getInstance().reportShow(this);
    }
}
