// Stand-in for the native half of the speech toolkit's activation login, libAmiLoginImpl (see the class comment).
package standin;

import com.peldato.login.AmiLogin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the native half of the activation login, libAmiLoginImpl, which can't be had.
 * stubs/native/AmiLoginImpl.c hands it AmiLogin's two native methods. The activation itself is the
 * server's (its stand-in always refuses); here the hash is the MD5 of the string, and login keeps
 * nothing.
 */
public final class AmiLoginImpl {

    private AmiLoginImpl() {
    }

    static byte[] getHash(AmiLogin login, String str) {
        try {
            return MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void login(AmiLogin login, String userId, String password, String deviceId, boolean bookmark) {
    }
}
