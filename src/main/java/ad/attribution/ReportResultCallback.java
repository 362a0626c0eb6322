/*
 * Reacts to a report result from a VastMediaFile callback. A non-empty result other than "fail"
 * triggers a follow-up on the controller's request, but only when that request's width is 3 and
 * its height is 2.
 */
package ad.attribution;

import android.text.TextUtils;

class ReportResultCallback implements VastMediaFile.Callback {
    final AdController2 controller;

    ReportResultCallback(AdController2 controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result) && !"fail".equals(result)) {
            if (controller.request.width == 3 && controller.request.height == 2) {
                AdController2.access$28800(controller, controller.request);
            }
        }
        if (result != null) {
            result.equals("success");
        }
    }
}
