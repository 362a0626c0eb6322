/*
 * Click handler that switches the container's closeButton image between two drawable resources on
 * each click.
 */
package com.unity3d.sdk.ads.banners;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.game.R;

class SoundToggleListener implements View.OnClickListener {
    final AdContainerView adContainerView;

    SoundToggleListener(AdContainerView adContainerView) {
        this.adContainerView = adContainerView;
    }

    @Override
    public void onClick(View v) {
        Drawable drawable = ContextCompat.getDrawable(adContainerView.getContext(), R.drawable.fnzvif);
        // The drawables are compared by constant state because ContextCompat.getDrawable returns a
        // new instance on each call. When the current image does not match the first resource, or
        // that resource fails to load, the first resource is set.
        if (drawable != null && (adContainerView.closeButton.getDrawable().getConstantState().equals(drawable.getConstantState()))) {
            adContainerView.closeButton.setImageDrawable(ContextCompat.getDrawable(adContainerView.getContext(), R.drawable.n5j3wief));
        } else {
            adContainerView.closeButton.setImageDrawable(ContextCompat.getDrawable(adContainerView.getContext(), R.drawable.fnzvif));
        }
    }
}
