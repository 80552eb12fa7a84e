package jp.prideno.android.domain.valueobject;

/**
 * ユーザの状態を表す。
 */
public enum UserStatus {

    /**
     * JWTがない
     */
    NotHaveJwt,
    /**
     * ユーザ名が設定されていない
     */
    NotHaveUserName,
    /**
     * メールマガジンへの考えが未選択
     */
    HasNotCheckMailMagazine,
    /**
     * DoLevelCheckを未受験
     */
    NotSelectDoLevelCheck,
    /**
     * コースが未選択
     */
    NotSelectCourse,
    /**
     * アカウントがロックされている
     */
    Locked,
    /**
     * 初期パスワードの有効期限切れ
     */
    TemporaryPasswordExpired,
    /**
     * 上記項目の問題がない
     */
    Ready
}
