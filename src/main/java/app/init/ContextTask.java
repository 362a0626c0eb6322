package app.init;

import ads3.BackgroundTask;

import app.analytics3.LaunchSdkHelper;

import android.content.Context;

class ContextTask extends BackgroundTask {
    final Context context;

    ContextTask(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        LaunchSdkHelper.initialize(this.context);
    }
}
