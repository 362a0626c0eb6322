package app.init;

import app.util2.ErrorMessageHolder;

import ads3.BackgroundTask;

class ErrorCodeTask extends BackgroundTask {
    ErrorCodeTask() {
    }

    @Override
    public void execute() {
        ErrorMessageHolder.initialize();
    }
}
