/*
 * Holds an outro's body text, image location, next lesson and last-lesson flag. getOutro copies
 * them into a new Outro.
 */
package jp.prideno.android.infra.api.response;

import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.entity.Outro;

public class GetOutroResponse {

    private String body;

    private String imageUrl;

    private Lesson nextLesson;

    private boolean isLastLesson;

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Lesson getNextLesson() {
        return nextLesson;
    }

    public Outro getOutro() {
        Outro outro = new Outro();
        outro.setNextLesson(nextLesson);
        outro.setBody(body);
        // The imageUrl string is stored on the entity as its image relative path: the same value
        // under a different name.
        outro.setImageRelativePath(imageUrl);
        outro.setLastLesson(isLastLesson);
        return outro;
    }

    public boolean isLastLesson() {
        return isLastLesson;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The setter drops the is prefix of the field, so the flag is read with isLastLesson and
     * written with setLastLesson.
     */
    public void setLastLesson(boolean lastLesson) {
        isLastLesson = lastLesson;
    }

    public void setNextLesson(Lesson nextLesson) {
        this.nextLesson = nextLesson;
    }
}
