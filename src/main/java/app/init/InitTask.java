package app.init;

import app.util2.ContextHelper;

import ads.bidding.BiddingConfig;

import ads3.BackgroundTask;

import ads.capping.AdRecorder;

class InitTask extends BackgroundTask {
    InitTask() {
    }

    @Override
    public void execute() {
        AdRecorder.getInstance(ContextHelper.getContext()).removeExpiredEntries();
        BiddingConfig.initialize();
        AdapterClassMap.postInit(ContextHelper.getContext());
    }
}
