// Replaces XPopup's XPermission (not served); only its callback type is used.
package com.lxj.xpopup.util;

public final class XPermission {
    private XPermission() {
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }
}
