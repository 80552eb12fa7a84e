/*
 * Derives an identity string for an installed package by hashing its single signing certificate
 * with SHA-256 and rendering the result as uppercase hex. Each failure along the way returns null
 * rather than throwing: no context, an unknown package, absent or multiple signatures, or no
 * digest. Callers must treat null as "no usable hash".
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageSignatures {

    public static String getSignatureHash(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        try {
            PackageInfo info = pm.getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            if (info == null) {
                return null;
            }
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                return null;
            }
            // Zero or several signers yield null, so a returned hash always stands for exactly one
            // certificate.
            if (signatures.length != 1) {
                return null;
            }
            Signature signature = signatures[0];
            // sha256 and toHex both pass null through, so a missing SHA-256 provider makes this
            // chain return null.
            return toHex(sha256(signature.toByteArray()));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static byte[] sha256(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return md.digest(buffer);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static String toHex(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            // Each byte becomes two uppercase hex digits, with negative bytes read as unsigned, so
            // -1 gives "FF". A 32-byte digest gives 64 characters.
            sb.append(String.format("%02X", b));
        }

        return sb.toString();
    }
}
