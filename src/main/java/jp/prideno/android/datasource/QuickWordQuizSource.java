/*
 * Contract for quick word quiz contents built from a ListeningPlusTrainingSummary, with or without
 * a ProgressListener. It also checks availability by subsection id and keeps a selected quiz that
 * is read through getContents.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.domain.entity.QuickWordQuizContents;
import jp.prideno.android.download.listener.ProgressListener;
import network.NetworkException;

public interface QuickWordQuizSource {
    QuickWordQuizContents buildContents(ListeningPlusTrainingSummary summary) throws Exception;
    QuickWordQuizContents buildContentsWith(ListeningPlusTrainingSummary summary, ProgressListener listener) throws Exception;

    boolean isAvailable(int subsectionId) throws NetworkException;

    QuickWordQuizContents getContents();

    /**
     * Takes a subsection id, whereas the build methods take a whole summary.
     */
    void selectQuiz(int subsectionId);
}
