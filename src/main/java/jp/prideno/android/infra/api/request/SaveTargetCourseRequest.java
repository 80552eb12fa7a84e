/*
 * Request body that carries only the id of the course to save.
 */
package jp.prideno.android.infra.api.request;

public class SaveTargetCourseRequest {
    private int courseId;

    public SaveTargetCourseRequest(int courseId) {
        this.courseId = courseId;
    }
}
