/*
 * Holds the list of quick word quiz subsections. The list is returned as the same reference it was
 * stored under, so it is null until setSubsections is called.
 */
package jp.prideno.android.infra.api.response;

import java.util.List;

import jp.prideno.android.domain.entity.QuickWordQuizSubsection;

public class GetQuickWordQuizSubsectionsResponse {

    private List<QuickWordQuizSubsection> subsections;

    public List<QuickWordQuizSubsection> getSubsections() {
        return subsections;
    }

    public void setSubsections(List<QuickWordQuizSubsection> subsections) {
        this.subsections = subsections;
    }
}
