/*
 * Contract for liaison training contents built from a ListeningPlusTrainingSummary, with or
 * without a ProgressListener. It also checks availability and keeps a selected training that is
 * read through getContents.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.LiaisonTrainingContents;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.download.listener.ProgressListener;
import network.NetworkException;

public interface LiaisonTrainingSource {
    LiaisonTrainingContents buildContents(ListeningPlusTrainingSummary summary) throws Exception;
    LiaisonTrainingContents buildContentsWith(ListeningPlusTrainingSummary summary, ProgressListener listener) throws Exception;

    /**
     * Keyed by subsection id, whereas the build methods take a whole summary.
     */
    boolean isAvailable(int subsectionId) throws NetworkException;

    LiaisonTrainingContents getContents();

    void selectTraining(int subsectionId);
}
