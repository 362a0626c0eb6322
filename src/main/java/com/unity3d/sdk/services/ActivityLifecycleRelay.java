/*
 * Relays the paused, started, resumed and destroyed activity callbacks to MediationManager's
 * static methods, passing the same Activity through. The created, stopped and save-instance-state
 * callbacks do nothing. It holds no state, so it has an effect only once registered with an
 * Application.
 */
package com.unity3d.sdk.services;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mediation.MediationManager;

public class ActivityLifecycleRelay implements Application.ActivityLifecycleCallbacks {

	@Override
	public void onActivityPaused(@NonNull Activity activity) {
		MediationManager.onActivityPaused(activity);
	}

	@Override
	public void onActivityStopped(@NonNull Activity activity) {

	}

	@Override
	public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(@NonNull Activity activity) {
		MediationManager.onActivityStarted(activity);
	}

	@Override
	public void onActivityResumed(@NonNull Activity activity) {
		MediationManager.onActivityResumed(activity);
	}

	@Override
	public void onActivityDestroyed(@NonNull Activity activity) {
		MediationManager.onActivityDestroyed(activity);
	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
	}
}
