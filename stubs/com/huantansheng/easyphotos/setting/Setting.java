// Replaces EasyPhotos' Setting (not served): the album settings, global as in the library.
package com.huantansheng.easyphotos.setting;

public class Setting {
    public static String fileProviderAuthority = null;
    public static boolean showCleanMenu = true;
    public static boolean showPuzzleMenu = true;
    public static boolean showOriginalMenu = false;
    public static boolean selectedOriginal = false;
    public static boolean originalMenuUsable = false;
    public static String originalMenuUnusableHint = "";
    public static boolean isShowCamera = false;
    /** Most items one pick may return. */
    public static int count = 1;
    public static int pictureCount = -1;
    public static int videoCount = -1;
}
