// Replaces XPopup's ROM detection helper (not served; this is its real class name): which phone ROM runs the app.
package com.lxj.xpopup.util;

import android.os.Build;

public final class FuckRomUtils {
    private static final String[] ROM_VIVO = {"vivo"};

    private FuckRomUtils() {
    }

    public static boolean isVivo() {
        return ROM_VIVO[0].equalsIgnoreCase(Build.MANUFACTURER) || ROM_VIVO[0].equalsIgnoreCase(Build.BRAND);
    }
}
