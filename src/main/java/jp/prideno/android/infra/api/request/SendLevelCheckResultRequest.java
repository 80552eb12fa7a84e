/*
 * Wraps a single int level for a request and compares and hashes by that level.
 */
package jp.prideno.android.infra.api.request;

public class SendLevelCheckResultRequest {

    /**
     * This field has no annotation, so Gson writes it under the key "level".
     */
    private int level;

    public SendLevelCheckResultRequest(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SendLevelCheckResultRequest)) return false;

        SendLevelCheckResultRequest that = (SendLevelCheckResultRequest) o;

        return getLevel() == that.getLevel();

    }

    public int getLevel() {
        return level;
    }

    @Override
    public int hashCode() {
        // The level is its own hash, so equal levels always hash equal.
        return getLevel();
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
