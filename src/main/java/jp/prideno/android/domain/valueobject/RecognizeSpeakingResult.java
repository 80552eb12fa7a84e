/*
 * Holds the outcome of scoring one spoken phrase: per-word scores, phoneme errors, the recording
 * path and whether recognition finished. The constructor runs init once. init filters the phoneme
 * errors, picks out low-scoring words, derives a stepped confidence and then a bonus from that
 * confidence. The getters only read these derived values, and isGood and shouldRetry judge the
 * attempt from the same state. As a Parcelable, it writes raw and derived fields in a fixed order
 * that the Parcel constructor reads back without recomputing them.
 */
package jp.prideno.android.domain.valueobject;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import jp.prideno.android.domain.entity.Phrase;

public class RecognizeSpeakingResult implements Parcelable {

  /**
   * Also reused as the confidence for an incomplete or very low-scoring attempt, which judge maps
   * to Ok.
   */
  private static final float PHONEME_ERROR_THRESHOLD = 0.6f;
  private static final String WILDCARD = "%wildcard%";
  private static final float LOW_SCORE_WORD_THRESHOLD = 0.2f;
  private static final float RETRY_THRESHOLD = 0.1f;
  /**
   * Compared with String.length(), so words of four or more characters count as full length; "cat"
   * is short and "cats" is not.
   */
  private static final float SHOULD_WORD_THRESHOLD = 3.0f;

  private Phrase phrase;
  private SparseArray<ScoreOfWord> scoreOfWords;
  private String recordFilePath;
  private boolean isComplete;
  private RecognizeSpeakingBonus bonus;
  private float confidence = 0.0f;
  private long startTime;
  private SparseArray<ScoreOfWord> lowScoreScoreOfWords;
  private SparseArray<PhonemeError> phonemeErrors;

  public RecognizeSpeakingResult(Phrase phrase,
                                 SparseArray<ScoreOfWord> scoreOfWords,
                                 SparseArray<PhonemeError> phonemeErrors,
                                 String recordFilePath,
                                 long startTime,
                                 boolean isComplete) {
    this.phrase = phrase;
    this.scoreOfWords = scoreOfWords;
    this.recordFilePath = recordFilePath;
    this.startTime = startTime;
    this.isComplete = isComplete;

    // Must run after the fields above are set, because calcConfidence reads recordFilePath,
    // isComplete and scoreOfWords.
    init(phonemeErrors);
  }

  /**
   * Order matters: calcBonus reads the confidence that calcConfidence stores.
   */
  private void init(SparseArray<PhonemeError> phonemeErrors) {
    extractActualPhonemeErrors(phonemeErrors);
    extractLowScoreScoreOfWords();
    calcConfidence();
    calcBonus();
  }

  /**
   * Keeps errors whose evaluation is 0.6 or more, keyed by each error's own index. A null or empty
   * input leaves an empty array rather than null, so isGood can call size().
   */
  private void extractActualPhonemeErrors(SparseArray<PhonemeError> phonemeErrors) {
    this.phonemeErrors = new SparseArray<>();
    if (phonemeErrors == null || phonemeErrors.size() == 0) {
      return;
    }

    for (int i = 0; i < phonemeErrors.size(); i++) {
      PhonemeError error = phonemeErrors.valueAt(i);
      if (error.getEvaluation() >= PHONEME_ERROR_THRESHOLD) {
        this.phonemeErrors.put(error.getIndex(), error);
      }
    }
  }

  /**
   * Counts only non-wildcard words longer than three characters. If there are none, it falls back
   * to all non-wildcard words, so a phrase made only of short words can still flag low scores. A
   * score under 0.2 marks the word.
   */
  private void extractLowScoreScoreOfWords() {
    lowScoreScoreOfWords = new SparseArray<>();
    if (scoreOfWords == null || scoreOfWords.size() == 0) {
      return;
    }

    int validLengthWordNum = 0;
    for (int i = 0; i < scoreOfWords.size(); i++) {
      ScoreOfWord wordScore = scoreOfWords.valueAt(i);
      if (isNotWildcardWord(wordScore.getWord()) && isValidLengthWord(wordScore.getWord())) {
        validLengthWordNum++;
        if (wordScore.getScore() < LOW_SCORE_WORD_THRESHOLD) {
          lowScoreScoreOfWords.put(wordScore.getIndex(), wordScore);
        }
      }
    }

    if (validLengthWordNum == 0) {
      for (int i = 0; i < scoreOfWords.size(); i++) {
        ScoreOfWord wordScore = scoreOfWords.valueAt(i);
        if (isNotWildcardWord(wordScore.getWord())) {
          if (wordScore.getScore() < LOW_SCORE_WORD_THRESHOLD) {
            lowScoreScoreOfWords.put(wordScore.getIndex(), wordScore);
          }
        }
      }
    }
  }

  private boolean isValidLengthWord(String word) {
    return word.length() > SHOULD_WORD_THRESHOLD;
  }

  private boolean isNotWildcardWord(String word) {
    return !WILDCARD.equals(word);
  }

  /**
   * No recording gives 0.0, and an incomplete result gives 0.6, before any word score is read.
   */
  private void calcConfidence() {
    if (TextUtils.isEmpty(recordFilePath)) {
      confidence = 0.0f;
      return;
    }
    if (!isComplete) {
      confidence = PHONEME_ERROR_THRESHOLD;
      return;
    }

    // Averages over the same word sets as extractLowScoreScoreOfWords, including the same fallback
    // to short words.
    float score = 0.0f;
    int actualNum = 0;

    // 4文字以上の単語について
    for (int i = 0; i < scoreOfWords.size(); i++) {
      ScoreOfWord scoreOfWord = scoreOfWords.valueAt(i);
      if (isNotWildcardWord(scoreOfWord.getWord()) && isValidLengthWord(scoreOfWord.getWord())) {
        actualNum++;
        score += scoreOfWord.getScore();
      }
    }

    if (actualNum == 0) {
      for (int i = 0; i < scoreOfWords.size(); i++) {
        ScoreOfWord scoreOfWord = scoreOfWords.valueAt(i);
        if (isNotWildcardWord(scoreOfWord.getWord())) {
          actualNum++;
          score += scoreOfWord.getScore();
        }
      }
    }

    // When no word was counted, the average is 0.0, which the steps below turn into 0.6.
    score = actualNum > 0 ? score / actualNum : 0.0f;

    // Steps the average up: below 0.2 becomes 0.6, below 0.4 becomes 0.8, below 1.0 becomes 1.0,
    // and 1.0 or more is kept. For example, scores 0.1 and 0.2 average 0.15, so confidence becomes
    // 0.6 and judge gives Ok.
    confidence = score;
    if (confidence < LOW_SCORE_WORD_THRESHOLD) {
      confidence = PHONEME_ERROR_THRESHOLD; // 正答判定基準でもある
    } else if (confidence < 0.4f) {
      confidence = 0.8f;
    } else if (confidence < 1.0f) {
      confidence = 1.0f;
    }
  }

  private void calcBonus() {
    bonus = RecognizeSpeakingBonus.judge(confidence);
  }

  public RecognizeSpeakingBonus getBonus() {
    return bonus;
  }

  public float getConfidence() {
    return confidence;
  }

  public SparseArray<ScoreOfWord> getLowScoreScoreOfWords() {
    return lowScoreScoreOfWords;
  }

  public SparseArray<PhonemeError> getPhonemeErrors() {
    return phonemeErrors;
  }

  public Phrase getPhrase() {
    return phrase;
  }

  public String getRecordFilePath() {
    return recordFilePath;
  }

  public SparseArray<ScoreOfWord> getScoreOfWords() {
    return scoreOfWords;
  }

  public long getStartTime() {
    return startTime;
  }

  public boolean isComplete() {
    return isComplete;
  }

  /**
   * Requires a completed attempt, no kept phoneme errors and no low-score words. init and the
   * Parcel constructor both build these arrays non-null.
   */
  public boolean isGood() {
    return isComplete && phonemeErrors.size() == 0 && lowScoreScoreOfWords.size() == 0;
  }

  /**
   * An incomplete attempt always retries. A complete one retries only below 0.1, and
   * calcConfidence yields that only as 0.0 when recordFilePath is empty.
   */
  public boolean shouldRetry() {
    return !isComplete || confidence < RETRY_THRESHOLD;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Field order must match the Parcel constructor exactly. Each sparse array is written as a
    // count followed by key and value pairs, and a null array is written as count 0.
    dest.writeParcelable(this.phrase, 0);
    int scoreOfWordsLen = this.scoreOfWords != null ? scoreOfWords.size() : 0;
    dest.writeInt(scoreOfWordsLen);
    for (int i = 0; i < scoreOfWordsLen; i++) {
      int key = scoreOfWords.keyAt(i);
      dest.writeInt(key);
      dest.writeParcelable(scoreOfWords.get(key), flags);
    }
    dest.writeString(recordFilePath);
    dest.writeByte(isComplete ? (byte) 1 : (byte) 0);
    // A null bonus is encoded as -1. The reader maps -1 back to null and any other value to a
    // RecognizeSpeakingBonus ordinal.
    dest.writeInt(this.bonus == null ? -1 : this.bonus.ordinal());
    dest.writeFloat(confidence);
    int lowScoreScoreOfWordLen = lowScoreScoreOfWords != null ? lowScoreScoreOfWords.size() : 0;
    dest.writeInt(lowScoreScoreOfWordLen);
    for (int i = 0; i < lowScoreScoreOfWordLen; i++) {
      int key = lowScoreScoreOfWords.keyAt(i);
      dest.writeInt(key);
      dest.writeParcelable(lowScoreScoreOfWords.get(key), flags);
    }
    int phonemeErrorLen = phonemeErrors != null ? phonemeErrors.size() : 0;
    dest.writeInt(phonemeErrorLen);
    for (int i = 0; i < phonemeErrorLen; i++) {
      int key = phonemeErrors.keyAt(i);
      dest.writeInt(key);
      dest.writeParcelable(phonemeErrors.get(key), flags);
    }
  }

  /**
   * Reads the fields back without calling init, so derived values come straight from the parcel,
   * and an array written as null comes back empty.
   */
  protected RecognizeSpeakingResult(Parcel in) {
    this.phrase = in.readParcelable(Phrase.class.getClassLoader());
    int scoreOfWordsLen = in.readInt();
    this.scoreOfWords = new SparseArray<>();
    for (int i = 0; i < scoreOfWordsLen; i++) {
      int index = in.readInt();
      ScoreOfWord value = in.readParcelable(ScoreOfWord.class.getClassLoader());
      scoreOfWords.put(index, value);
    }
    this.recordFilePath = in.readString();
    this.isComplete = in.readByte() != 0;
    int tmpBonus = in.readInt();
    this.bonus = tmpBonus == -1 ? null : RecognizeSpeakingBonus.values()[tmpBonus];
    this.confidence = in.readFloat();
    int lowScoreScoreOfWordLen = in.readInt();
    this.lowScoreScoreOfWords = new SparseArray<>();
    for (int i = 0; i < lowScoreScoreOfWordLen; i++) {
      int index = in.readInt();
      ScoreOfWord value = in.readParcelable(ScoreOfWord.class.getClassLoader());
      lowScoreScoreOfWords.put(index, value);
    }
    int phonemeErrorLen = in.readInt();
    this.phonemeErrors = new SparseArray<>();
    for (int i = 0; i < phonemeErrorLen; i++) {
      int index = in.readInt();
      PhonemeError value = in.readParcelable(PhonemeError.class.getClassLoader());
      phonemeErrors.put(index, value);
    }
  }

  public static final Parcelable.Creator<RecognizeSpeakingResult> CREATOR = new Parcelable.Creator<RecognizeSpeakingResult>() {
    @Override
    public RecognizeSpeakingResult createFromParcel(Parcel source) {
      return new RecognizeSpeakingResult(source);
    }

    @Override
    public RecognizeSpeakingResult[] newArray(int size) {
      return new RecognizeSpeakingResult[size];
    }
  };
}
