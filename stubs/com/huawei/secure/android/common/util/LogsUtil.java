// Replaces the Huawei secure library's logger (Huawei's repository only, not served): writes to the Android log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public final class LogsUtil {
    private LogsUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
