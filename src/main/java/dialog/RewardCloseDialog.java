package dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.brivatix.R;

/**
 * Asked when a rewarded video is closed before its reward: closing now loses the reward
 * (confirm), or the video goes on (cancel).
 */
public class RewardCloseDialog {

    public interface Listener {
        void onClick();
    }

    private final AlertDialog dialog;
    private Listener confirmListener;
    private Listener cancelListener;

    public RewardCloseDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.san_reward_close_message)
                .setPositiveButton(R.string.san_reward_close_confirm, (d, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onClick();
                    }
                })
                .setNegativeButton(R.string.san_reward_close_continue, (d, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                })
                .create();
    }

    public RewardCloseDialog setConfirmListener(Listener listener) {
        confirmListener = listener;
        return this;
    }

    public RewardCloseDialog setCancelListener(Listener listener) {
        cancelListener = listener;
        return this;
    }

    public RewardCloseDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
