/*
 * On each click, sets the shared CardClickCallback's clicked flag to true and only then calls its
 * handleClick, so the flag is already set during that call.
 */
package san.textprogress;

import android.view.View;

class FlagClickListener implements View.OnClickListener {
    final CardClickCallback cardClickCallback;

    FlagClickListener(CardClickCallback cardClickCallback) {
        this.cardClickCallback = cardClickCallback;
    }

    @Override
    public void onClick(View view) {
        CardClickCallback cardClickCallback = this.cardClickCallback;
        cardClickCallback.clicked = true;
        cardClickCallback.handleClick();
    }
}
