/*
 * Base full-screen activity for an interactive reward ad shown in a WebView that subclasses
 * supply. onCreate reads the mode, ad id and reward count from the launching intent, switches to
 * immersive fullscreen and copies the orientation of the SDK's start activity. It then tells the
 * SDK listener that the ad is displayed. Its public fields hold the views and flags that
 * RewardUiHelper and RewardAnimationListener change. While a WebView exists, a back press only
 * steps back through its history and never closes the ad.
 */
package app.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.appluck.sdk.AppLuckSDK;

public abstract class RewardActivity extends Activity {
   /**
    * RewardUiHelper treats 2 as counter mode and 1 as countdown mode; any other value shows the
    * skip button at once.
    */
   public int mode = 0;
   public LinearLayout rewardLayout;
   public TextView countdownText;
   public ImageView iconView;
   public Button skipButton;
   /**
    * Set by RewardUiHelper when the countdown or counter finishes. Until then, suspendControls and
    * resumeControls only record the wanted visibility.
    */
   public boolean countdownDone;
   public boolean controlsVisible;
   /**
    * Rewards still to earn in mode 2. Defaults to 1 and is replaced by the intent's times extra
    * only when that extra is above 1.
    */
   public int rewardCount;
   public String adId;

   public RewardActivity() {
      this.controlsVisible = true;
      this.rewardCount = 1;
      this.adId = "";
   }

   private void hideControls() {
      if(this.rewardLayout != null) {
         this.rewardLayout.setVisibility(View.GONE);
      }

      if(this.skipButton != null) {
         this.skipButton.setVisibility(View.INVISIBLE);
      }

   }

   private void showControls() {
      if(this.rewardLayout != null) {
         this.rewardLayout.setVisibility(View.VISIBLE);
      }

      if(this.skipButton != null) {
         this.skipButton.setVisibility(View.VISIBLE);
      }

   }
 public final void closeAd() {
 	// Each call goes back one WebView page; the ad is reported hidden and closed only when no
 	// history is left.
 	if(getWebView() != null  && getWebView().canGoBack())
	{
	    getWebView().goBack();
	    return;
	}
 	AppLuckSDK.AppLuckSDKListener listener= AppLuckSDK.getListener();
 	if (listener!=null){
 		// Passes 1 when mode is 2 and 0 otherwise.
 		listener.onInteractiveAdsHidden(adId, this.mode == 2 ? 1: 0);
 	}

 	// Calls Activity's default back handling directly, because the overridden onBackPressed never
 	// finishes the activity while a WebView is present.
 	super.onBackPressed();
  
  }
  // Controls are only toggled once the countdown has finished.
  public final void suspendControls() {
    // The preference is recorded before the countdown check, so tickCountdown can apply it when
    // the countdown ends.
    this.controlsVisible = false;
    if(!this.countdownDone) {
       return;
    }

        // Posted to the UI thread because it touches views.
        this.runOnUiThread(this::hideControls);
     }

  public final void resumeControls() {
    this.controlsVisible = true;
    if(!this.countdownDone) {
       return;
    }

        this.runOnUiThread(this::showControls);
     }

   public abstract WebView getWebView();

   @Override
   public final void onBackPressed() {
      if(this.getWebView() == null) {
         super.onBackPressed();
      } else {
         if(this.getWebView().canGoBack()) {
            this.getWebView().goBack();
         }

      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = getIntent();
      this.mode = intent.getIntExtra("mode", 0);
      this.adId = intent.getStringExtra("");

      int times = intent.getIntExtra("times", 1);
      // A value of 1 or less keeps the default of 1.
      if(times > 1) {
         this.rewardCount = times;
      }
// Any failure while setting up the window is swallowed, so the ad still opens.
try {
 Window window = getWindow();
   if(window != null) {
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         window.setStatusBarColor(Color.BLACK);
      }

      // Sticky immersive fullscreen: the status and navigation bars are hidden and reappear only
      // briefly after a swipe.
      int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      window.getDecorView().setSystemUiVisibility(flags);

      Activity host = AppLuckSDK.getStartActivity();
 	   if(host != null) {
         // Matches the SDK start activity's orientation so the ad does not rotate away from it.
         setRequestedOrientation(host.getRequestedOrientation());
      }                                                
   
   }

 } catch (Throwable ignored) {;}

// Listener failures are swallowed so they cannot crash onCreate.
try {
  if (AppLuckSDK.getListener() !=null)
  {

     AppLuckSDK.getListener().onInteractiveAdsDisplayed(adId);

   }
   } catch (Throwable ignored){;}
   }
}
