/*
 * Response carrying a single liaison training hash string, returned as received.
 */
package jp.prideno.android.infra.api.response;

public class GetLiaisonTrainingHashResponse {

    private String hash;

    public String getHash() {
        return hash;
    }
}
