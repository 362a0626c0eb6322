/*
 * Background task whose execute starts the controller's ad request.
 */
package com.brivatix.mads.base;

import ads3.BackgroundTask;

class AdLoadTask extends BackgroundTask {

    final AdController controller;

    AdLoadTask(AdController adController) {
        controller = adController;
    }

    @Override
    public void execute() {
        controller.startRequest();
    }

}
