/*
 * Enum with a static int decoder and no state. get never returns null, because every int,
 * negatives included, lands on one of the two constants.
 */
package jp.prideno.android.domain.valueobject;

/**
 * ユーザーの興味のあるスキルのうち、リスニングとスピーキングの両方かリスニングのみかを格納する列挙。
 */
public enum WantSkill {

    ListeningAndSpeaking,
    ListeningOnly;


    // 0 ならリスニングとスピーキングの両方、それ以外はリスニングのみ
    public static WantSkill get(int value) {
        if (value == 0) {
            return ListeningAndSpeaking;
        }
        return ListeningOnly;
    }
}
