/*
 * Treats a package name as system only when it is null or empty, "android", or
 * "com.android.settings". Matching is exact, so any other name returns false.
 */
package app.util;

import android.text.TextUtils;

public class SystemPackageCheck {

    public static boolean isSystemPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return true;
        }

        if ("android".equals(packageName)) {
            return true;
        }

        if ("com.android.settings".equals(packageName)) {
            return true;
        }

        return false;
    }
}
