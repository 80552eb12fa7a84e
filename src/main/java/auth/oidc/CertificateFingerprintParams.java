/*
 * Holds one certificate fingerprint string, exposes it as a one-entry map keyed by the constant
 * name certificateFingerprint, and rejects a null or empty value in validate. Instances come only
 * from the builder returned by newBuilder.
 */
package auth.oidc;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CertificateFingerprintParams implements BaseRequest.RequestConfig {
    final String certificateFingerprint;

    public enum CertificateParam {
        certificateFingerprint
        ;
    }

    public static class CertificateFingerprintBuilder {
        private String certificateFingerprint;

        private CertificateFingerprintBuilder() {
        }

        public CertificateFingerprintParams build() {
            return new CertificateFingerprintParams(this);
        }

        public CertificateFingerprintBuilder setCertificateFingerprint(String certificateFingerprint) {
            this.certificateFingerprint = certificateFingerprint;
            return this;
        }
    }

    public static CertificateFingerprintBuilder newBuilder() {
        return new CertificateFingerprintBuilder();
    }

    private CertificateFingerprintParams(CertificateFingerprintBuilder builder) {
        this.certificateFingerprint = builder.certificateFingerprint;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // A null or empty fingerprint leaves the map empty, which validate rejects anyway.
        if (!TextUtils.isEmpty(certificateFingerprint)){
            map.put(CertificateParam.certificateFingerprint.name(), certificateFingerprint);
        }
        return map;
    }

    @Override
    public void validate() throws IllegalArgumentException {
        // The message carries only the key name, never the rejected value.
        if (TextUtils.isEmpty(certificateFingerprint)) {
            throw new IllegalArgumentException("Illegal param " + CertificateParam.certificateFingerprint.name());
        }
    }


}
