package app.init;

import ads3.AdSlot;
import ads3.BackgroundTask;

import ads4.BaseAd;

import logging.LogUtil;

class LoadItemTask extends BackgroundTask {
    final BaseAd ad;
    final AdSlot adSlot;
    final String label;
    final long startTime;

    LoadItemTask(AdSlot adSlot, String str, long j, BaseAd baseAd) {
        this.adSlot = adSlot;
        this.label = str;
        this.startTime = j;
        this.ad = baseAd;
    }

    @Override
    public void execute() {
        LogUtil.logDebug("TestSuiteInnerHelper", String.format("%s#doLoadItem(Thread) with %s on [%s]", this.adSlot.getDescription(), this.label, Long.valueOf(System.currentTimeMillis() - this.startTime)));
        this.ad.load(this.adSlot);
    }
}
