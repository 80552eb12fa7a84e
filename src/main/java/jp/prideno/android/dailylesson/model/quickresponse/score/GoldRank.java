package jp.prideno.android.dailylesson.model.quickresponse.score;

/**
 * The stars of a gold medal, by the server's gold rank number: 1 three stars, 2 two stars, any
 * other none (a gold medal then shows one star).
 */
public enum GoldRank {
    None,
    Gold3,
    Gold2;

    public static GoldRank getByRank(int rank) {
        switch (rank) {
            case 1:
                return Gold3;
            case 2:
                return Gold2;
            default:
                return None;
        }
    }
}
