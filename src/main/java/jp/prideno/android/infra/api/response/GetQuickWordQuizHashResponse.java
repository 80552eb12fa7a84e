/*
 * Response carrying a single quick word quiz hash string, returned as received.
 */
package jp.prideno.android.infra.api.response;

public class GetQuickWordQuizHashResponse {

    private String hash;

    public String getHash() {
        return hash;
    }
}
