/*
 * Holds the list of liaison training subsections. The list is stored and returned as the same
 * reference, so it is null until setSubsections is called.
 */
package jp.prideno.android.infra.api.response;

import java.util.List;

import jp.prideno.android.domain.entity.LiaisonTrainingSubsection;

public class GetLiaisonTrainingSubsectionsResponse {

    private List<LiaisonTrainingSubsection> subsections;

    public List<LiaisonTrainingSubsection> getSubsections() {
        return subsections;
    }

    public void setSubsections(List<LiaisonTrainingSubsection> subsections) {
        this.subsections = subsections;
    }
}
