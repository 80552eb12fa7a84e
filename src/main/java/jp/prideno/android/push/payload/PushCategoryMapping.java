/*
 * Maps each PushCategory ordinal to a case number: Homework gets 1, and every other category keeps
 * the default 0.
 */
package jp.prideno.android.push.payload;

/**
 * {@link PushCategory}ごとの分岐先を保持する.
 */
public final class PushCategoryMapping {

    public static final int[] $SwitchMap$jp$prideno$android$push$category$PushCategory = new int[PushCategory.values().length];

    static {
        $SwitchMap$jp$prideno$android$push$category$PushCategory[PushCategory.Homework.ordinal()] = 1;
    }

}
