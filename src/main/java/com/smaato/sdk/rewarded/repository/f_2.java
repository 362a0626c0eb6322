/*
 * Holds an ad presenter together with a listener object and an optional rewarded-ad listener, and
 * exposes only the presenter through uha().
 */
package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Objects;

class f_2<T extends AdPresenter> {
    @NonNull
    private final T adPresenter;
    @NonNull
    private final Object listener;
    @Nullable
    private final RewardedAdPresenter.Listener XMc;

    f_2(@NonNull final T adPresenter,
        @NonNull final Object listener,
        @Nullable final RewardedAdPresenter.Listener rewardedListener) {

        // Each check runs before its assignment, so a null presenter or listener fails
        // construction. The rewarded listener is stored even when it is null.
        Objects.requireNonNull(adPresenter);
        this.adPresenter = adPresenter;
        Objects.requireNonNull(listener);
        this.listener = listener;
        this.XMc = rewardedListener;
    }

    @NonNull
    T uha() {
        return adPresenter;
    }
}
