package analytics2;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

/** The device and app values sent once with the first event after the start. */
class ParamMap extends HashMap<String, Object> {

    ParamMap() {
        Context context = AppContext.getContext();
        put("package", AppInfo.getPackageName(context));
        put("version_name", AppInfo.getVersionName(context));
        put("version_code", AppInfo.getVersionCode(context));
        put("os_version", AppInfo.getSystemVersion());
        put("model", Build.MODEL);
        put("language", AppInfo.getLanguage2());
    }
}
