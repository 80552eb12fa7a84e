/*
 * Response carrying a single lesson hash string, returned exactly as received.
 */
package jp.prideno.android.infra.api.response;

public class GetLessonHashResponse {

    private String hash;

    public String getHash() {
        return hash;
    }
}
