/*
 * Reports whether fingerprint authentication can be offered by running a fixed chain of checks in
 * order: a non-null context, API level 23 or higher, the USE_FINGERPRINT permission, the system
 * service, detected hardware and at least one enrolled fingerprint. The first check that fails
 * returns false.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerprintUtils {

    public static boolean isFingerprintAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // FingerprintManager requires API level 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Fingerprint permission is denied.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context,
                Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // getSystemService returns null when the device offers no such service, hence the check
        // below.
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager == null) {
            return false;
        }
        // has fingerprint hardware
        if (!fingerprintManager.isHardwareDetected()) {
            return false;
        }
        // fingerprints has been enrolled
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return false;
        }
        return true;
    }
}
