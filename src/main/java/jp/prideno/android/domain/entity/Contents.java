package jp.prideno.android.domain.entity;

/**
 * 各コンテンツ(レッスンのタイプを超えて)に必要な情報を管理するクラス
 */
public abstract class Contents {
    /**
     * ローカルストレージにおけるパス
     */
    public abstract void setContentsRootDir(String rootDir);
}
