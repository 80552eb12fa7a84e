/*
 * Stores the chosen learning purpose. It converts the int selection to a WantSkill through
 * WantSkill.get and writes it only when it differs from the stored one.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.WantSkill;
import jp.prideno.android.datasource.WantSkillStore;

/**
 * 【Presenter】「学習目的」ユースケース。<br />
 * 選択された「学習目的」を保存します。
 */
public class WantSkillPresenter implements ProgressCallback {

    private WantSkillStore repository;

    /**
     * コンストラクタです。
     *
     * @param repository WantSkillに関するリポジトリ
     */
    public WantSkillPresenter(WantSkillStore repository) {
        this.repository = repository;
    }

    @Override
    public void saveWantSkill(int value) {
        // 選択された学習目的
        WantSkill wantSkill = WantSkill.get(value);
        // 前回の状態
        WantSkill previous = repository.getWantSkill();
        // 選択された値が前回の状態と異なる場合は保存処理を行う
        if (!previous.equals(wantSkill)) {
            // Equal values skip the write, so choosing the same purpose again leaves the store
            // untouched.
            repository.setWantSkill(wantSkill);
        }
    }
}
