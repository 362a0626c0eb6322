/*
 * Lazily created singleton that starts and stops Open Measurement tracking and relays device
 * volume to ad sessions. init builds the poller from the settings provider and handler factory,
 * using a Handler bound to the calling thread's looper. It must therefore run before start or
 * stop. start registers this object as AdEventHub's state observer, then starts the hub, the tree
 * walker and the poller; stop stops them. Volumes arriving through onVolumeChanged are stored and
 * pushed to every session in AdSessionRegistry.
 */
package app.omid.session;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.pubnativenet.walking.TreeWalker;

public class OmidSessionManager implements AdEventHub.SessionStateObserver, devicevolume.VolumeListener{

  private static OmidSessionManager instance;

  private final devicevolume.HandlerFactory handlerFactory;

  private final devicevolume.SettingsProvider settingsProvider;

  private AdSessionRegistry appStateProvider;

  private devicevolume.SessionPoller poller;

  private float volume = 0f;

  public OmidSessionManager(
    devicevolume.HandlerFactory handlerFactory,
          devicevolume.SettingsProvider settingsProvider) {
    this.handlerFactory = handlerFactory;
    this.settingsProvider = settingsProvider;
  }

  /**
   * The registry is looked up on first use rather than in the constructor, then cached.
   */
  private AdSessionRegistry getAppState() {
    if (appStateProvider == null) {
      appStateProvider = AdSessionRegistry.getInstance();
    }
    return appStateProvider;
  }

  public static OmidSessionManager getInstance() {
    if (instance == null) {

      devicevolume.SettingsProvider settingsProvider = new devicevolume.SettingsProvider();
      devicevolume.HandlerFactory handlerFactory = new devicevolume.HandlerFactory();

      instance = new OmidSessionManager(handlerFactory, settingsProvider);
    }
    return instance;
  }

  public void init(Context context) {
    devicevolume.SessionSettings settings = settingsProvider.getSettings();
    poller = handlerFactory.create(new Handler(), context, settings, this);
  }

  @Override
  public void onStateChanged(boolean isActive) {
    // Hub state switches the tree walker: h when active, g when inactive.
    if (isActive) {
      TreeWalker.getInstance().h();
    } else {
      TreeWalker.getInstance().g();
    }
  }

  public float getVolume() {
    return volume;
  }

  public void start() {
    AdEventHub.getInstance().setStateObserver(this);
    AdEventHub.getInstance().start();
    TreeWalker.getInstance().h();
    poller.start();
  }

  public void stop() {
    TreeWalker.getInstance().j();
    AdEventHub.getInstance().stop();
    poller.stop();
  }

  @Override
  public void onVolumeChanged(float volume) {
    this.volume = volume;
    // The value is stored before the loop, so getVolume reflects it even when no sessions are
    // registered.
    for (com.iab.omid.library.pubnativenet.adsession.a_2 session : getAppState().getAdSessions()) {
      session.getAdSessionStatePublisher().a(volume);
    }
  }
}
