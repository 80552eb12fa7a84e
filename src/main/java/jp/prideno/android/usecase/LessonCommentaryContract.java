/*
 * Defines the commentary loading operation together with the two event types its implementation
 * posts: a result carrying the current lesson's commentary lists, or an error wrapping an
 * ErrorKind. loadCommentary returns nothing, so callers learn the outcome only from those events.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.GrammarCommentary;
import jp.prideno.android.domain.entity.ImportantExpression;
import jp.prideno.android.domain.valueobject.PointCommentary;
import jp.prideno.android.download.ErrorKind;

public interface LessonCommentaryContract {

    /**
     * Success event; the constructor stores the reference id and the three lists as given, without
     * copying them.
     */
    class LessonCommentaryResult {

        public final String movieReferenceId;
        public final List<PointCommentary> pointCommentaries;
        public final List<GrammarCommentary> grammarCommentaries;
        public final List<ImportantExpression> importantExpressions;

        public LessonCommentaryResult(String movieReferenceId,
                                      List<PointCommentary> pointCommentaries,
                                      List<GrammarCommentary> grammarCommentaries,
                                      List<ImportantExpression> importantExpressions) {
            this.movieReferenceId = movieReferenceId;
            this.pointCommentaries = pointCommentaries;
            this.grammarCommentaries = grammarCommentaries;
            this.importantExpressions = importantExpressions;
        }

    }

    /**
     * Failure event; the ErrorKind is passed straight to ServiceHolder.
     */
    class LessonCommentaryError extends ServiceHolder {
        public LessonCommentaryError(ErrorKind error) {
            super(error);
        }
    }

    void loadCommentary();

}
