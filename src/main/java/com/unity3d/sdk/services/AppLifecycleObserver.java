/*
 * Calls MediationManager.onStart() on each ON_START lifecycle event and reacts to no other event.
 */
package com.unity3d.sdk.services;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import mediation.MediationManager;

public class AppLifecycleObserver implements LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
      MediationManager.onStart();
  }
}
