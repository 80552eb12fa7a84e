package jp.prideno.android.dailylesson.model.quickresponse.score;

/**
 * The medal a lesson score earns, by the server's rank number: 1 gold, 2 silver, 3 bronze, any
 * other none.
 */
public enum ScoreRank {
    None,
    Gold,
    Silver,
    Bronze;

    public static ScoreRank getByRank(int rank) {
        switch (rank) {
            case 1:
                return Gold;
            case 2:
                return Silver;
            case 3:
                return Bronze;
            default:
                return None;
        }
    }
}
