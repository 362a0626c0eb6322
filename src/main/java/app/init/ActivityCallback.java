package app.init;

import melnenia.StatsHelper;

import ads.cache.MadsDatabase;

import com.brivatix.core.worker.WorkerManager;

import ads3.ActivityLifecycleTracker;
import ads3.InitHelper;

import app.util2.ContextHelper;

import android.app.Activity;

class ActivityCallback implements ActivityLifecycleTracker.InitListener {
    ActivityCallback() {
    }

    @Override
    public void onFirstInit(Activity activity) {
        InitHelper.initInActivity(activity);
    }

    @Override
    public void onExit() {
        StatsHelper.onAppDestroy();
        MadsDatabase.release();
        WorkerManager.enqueueExitWork(ContextHelper.getContext(), "EXIT");
        AdapterClassMap.onExit();
    }
}
