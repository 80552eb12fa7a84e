package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * Check permissions
     *
     * @param permissions Permissions to check
     * @return true, in case it has all permissions
     */
    public static boolean hasPermissions(Context context, String... permissions){
        // A null or empty list returns false rather than vacuously true.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        // Returns false at the first permission that is not granted.
        for (String permission : permissions) {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
