package jp.prideno.android.push.payload;

/**
 * The kinds of push that lead somewhere; {@link PushCategoryMapping} holds the branch of each.
 */
public enum PushCategory {
    Homework
}
