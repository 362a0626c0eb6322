/*
 * Turns each ad callback into one call to sendEvent, leaving subclasses to decide how an event
 * name and a string payload reach their destination. Each method decodes its own event name with
 * StringDecoder and passes a payload. The payload is the event's string as given, Gson JSON for
 * list arguments, the text of a boolean, or a constant for a few events. Methods that return
 * boolean hand sendEvent's result back to the caller, and void ones discard it. escapeScript is a
 * separate helper that subclasses can use to fit a payload inside a quoted script literal.
 */
package ads.bridge;

import strings.StringDecoder;
import com.unity3d.sdk.core.n_2;
import com.unity3d.sdk.core.GsonProvider;
import com.unity3d.sdk.core.k_2;
import com.unity3d.sdk.core.f_2;

import java.util.List;

public abstract class AbstractAdCallback implements AdCallback {
    @Override
    public boolean onBoolean(boolean ok) {
        // String concatenation turns the flag into the text true or false, so this payload is
        // never empty.
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), ok + "");
    }

    @Override
    public boolean onAdLoadFailed(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onAdShowFailed(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onAdOpened(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onBatchReady(List<n_2> value) {
        // The list is serialized with the shared Gson instance; an empty list becomes [] and a
        // null list becomes the JSON text null.
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), GsonProvider.getGson().toJson(value));
    }

    @Override
    public boolean onAdClosed(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onAdExpired(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onAdRewarded(String value) {
        // The reward string is dropped and an empty payload is sent, so receivers learn only that
        // the event happened.
        sendEvent(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onAdStarted(String value) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onAdPaused(String value) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onAdNotified(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onAdResumed(String value) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onAdDismissed(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onAdEvent(String value) {
        // As with the reward event, the value is ignored and the payload is empty.
        sendEvent(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onSdkInitialized() {
        // There is no argument here, so both the event name and the payload are decoded constants.
        sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean onAdLoaded(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onItemsReceived(List<k_2> value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), GsonProvider.getGson().toJson(value));
    }

    @Override
    public boolean onAdCompleted(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onAdSkipped(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onAdHidden(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onAdError(String value) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onInterstitialAdClicked(String value) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onRewardedVideoAdClosed(String value) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onAdReceived(String value) {
        // The received value is not forwarded; only the event name carries information.
        sendEvent(StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean onListReceived(List<f_2> value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), GsonProvider.getGson().toJson(value));
    }

    @Override
    public boolean onAdPrepared(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onAdRequested(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onAdCached(String value) {
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onNetworkError(String value) {
        // Appending an empty string turns a null value into the text null instead of passing null
        // on.
        sendEvent(StringDecoder.decode(new byte[]{}, ""), value + "");
    }

    @Override
    public void onAdProgress(String value) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean onFrameListReceived(List<f_2> value) {
        // Takes the same JSON path as onListReceived; only the decoded event name differs.
        return sendEvent(StringDecoder.decode(new byte[]{}, ""), GsonProvider.getGson().toJson(value));
    }

    /** Forwards an ad event by name together with its payload. */
    protected abstract boolean sendEvent(String event, String message);

    /** Escapes a payload for a quoted string literal in the game's script. */
    protected static String escapeScript(String data) {
        // A null payload stays null rather than becoming an empty literal.
        if (data == null) {
            return null;
        }
        // Capacity starts at the input length; each escape grows the builder past it.
        StringBuilder escaped = new StringBuilder(data.length());
        for (char c : data.toCharArray()) {
            // Backslash and both quote characters get a leading backslash, so the result fits
            // inside either a single- or double-quoted literal; for example it's becomes it\'s.
            if (c == '\\' || c == '\'' || c == '"') {
                escaped.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
