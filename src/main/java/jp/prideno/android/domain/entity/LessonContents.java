/*
 * Holds the full content of one lesson as mapped from JSON by Gson. Its parts are an explanation,
 * listening, phrase, quiz, word-quiz, dictation, speaking, quick-response, commentary and outro
 * sections, plus word notes, grammar commentaries and important expressions. After loading,
 * setContentsRootDir must be called so the stored root directory is pushed down into the child
 * parts; a part set later through a setter does not receive the root unless that call is made
 * again. The count getters treat a missing list as empty. equals and hashCode cover every field
 * declared here, including the root directory.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.QuickResponseContent;

public class LessonContents extends Contents {
  private int id;
  /**
   * JSON key explanation maps to this LessonExplanation object.
   */
  @SerializedName("explanation")
  private LessonExplanation lessonExplanation;
  private Listening listening;
  private List<Phrase> phrases;
  private List<Quiz> quizzes;
  private List<WordQuiz> wordQuizzes;
  private List<Dictation> dictations;
  private NarikiriSpeaking narikiriSpeaking;
  private Commentary commentary;
  private Outro outro;
  /**
   * Kept here and copied into children by setContentsRootDir. Because it takes part in equals, the
   * same content loaded under two roots compares unequal.
   */
  private String contentsRootDir;

  /**
   * These three lists receive no root directory from setContentsRootDir.
   */
  private List<WordNote> wordNotes;
  private List<GrammarCommentary> grammarCommentaries;
  private List<ImportantExpression> importantExpressions;

  /**
   * JSON key quickResponse; hasQuickResponse only tests whether it is present.
   */
  @SerializedName("quickResponse")
  private QuickResponseContent quickResponseContent;

  public Commentary getCommentary() {
    return commentary;
  }

  public String getContentsRootDir() {
    return contentsRootDir;
  }

  public List<Dictation> getDictations() {
    return dictations;
  }

  public List<GrammarCommentary> getGrammarCommentaries() {
    return grammarCommentaries;
  }

  public int getId() {
    return id;
  }

  public List<ImportantExpression> getImportantExpressions() {
    return importantExpressions;
  }

  public LessonExplanation getLessonExplanation() {
    return lessonExplanation;
  }

  public Listening getListening() {
    return listening;
  }

  public NarikiriSpeaking getNarikiriSpeaking() {
    return narikiriSpeaking;
  }

  /**
   * A null list counts as 0, so callers need no null check; a lesson with 3 dictations returns 3.
   */
  public int getNumOfDictations() {
    return dictations == null ? 0 : dictations.size();
  }

  public int getNumOfQuizzes() {
    return quizzes == null ? 0 : quizzes.size();
  }

  public int getNumOfWordQuizzes() {
    return wordQuizzes == null ? 0 : wordQuizzes.size();
  }

  public Outro getOutro() {
    return outro;
  }

  public List<Phrase> getPhrases() {
    return phrases;
  }

  public QuickResponseContent getQuickResponseContent() {
    return quickResponseContent;
  }

  public List<Quiz> getQuizzes() {
    return quizzes;
  }

  public List<WordNote> getWordNotes() {
    return wordNotes;
  }

  public List<WordQuiz> getWordQuizzes() {
    return wordQuizzes;
  }

  /**
   * True for any non-null object, even one whose inner content is empty.
   */
  public boolean hasQuickResponse() {
    return quickResponseContent != null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Matching on getClass, unlike instanceof, means an instance of a subclass never equals a
    // plain LessonContents.
    if (o == null || getClass() != o.getClass()) return false;

    LessonContents that = (LessonContents) o;

    // The primitive id is compared first because it is the cheapest check.
    if (id != that.id) return false;
    if (lessonExplanation != null ? !lessonExplanation.equals(that.lessonExplanation) : that.lessonExplanation != null)
      return false;
    if (listening != null ? !listening.equals(that.listening) : that.listening != null)
      return false;
    // Lists compare element by element in order, so the same phrases in another order compare
    // unequal.
    if (phrases != null ? !phrases.equals(that.phrases) : that.phrases != null) return false;
    if (quizzes != null ? !quizzes.equals(that.quizzes) : that.quizzes != null) return false;
    if (wordQuizzes != null ? !wordQuizzes.equals(that.wordQuizzes) : that.wordQuizzes != null)
      return false;
    if (dictations != null ? !dictations.equals(that.dictations) : that.dictations != null)
      return false;
    if (narikiriSpeaking != null ? !narikiriSpeaking.equals(that.narikiriSpeaking) : that.narikiriSpeaking != null)
      return false;
    if (commentary != null ? !commentary.equals(that.commentary) : that.commentary != null)
      return false;
    if (outro != null ? !outro.equals(that.outro) : that.outro != null) return false;
    if (contentsRootDir != null ? !contentsRootDir.equals(that.contentsRootDir) : that.contentsRootDir != null)
      return false;
    if (wordNotes != null ? !wordNotes.equals(that.wordNotes) : that.wordNotes != null)
      return false;
    if (grammarCommentaries != null ? !grammarCommentaries.equals(that.grammarCommentaries) : that.grammarCommentaries != null)
      return false;
    if (importantExpressions != null ? !importantExpressions.equals(that.importantExpressions) : that.importantExpressions != null)
      return false;
    return quickResponseContent != null ? quickResponseContent.equals(that.quickResponseContent) : that.quickResponseContent == null;

  }

  @Override
  public int hashCode() {
    // Seeds the hash with id, then mixes in each field in the same order as equals using
    // multiplier 31. A null field adds 0, and overflow simply wraps.
    int result = id;
    result = 31 * result + (lessonExplanation != null ? lessonExplanation.hashCode() : 0);
    result = 31 * result + (listening != null ? listening.hashCode() : 0);
    result = 31 * result + (phrases != null ? phrases.hashCode() : 0);
    result = 31 * result + (quizzes != null ? quizzes.hashCode() : 0);
    result = 31 * result + (wordQuizzes != null ? wordQuizzes.hashCode() : 0);
    result = 31 * result + (dictations != null ? dictations.hashCode() : 0);
    result = 31 * result + (narikiriSpeaking != null ? narikiriSpeaking.hashCode() : 0);
    result = 31 * result + (commentary != null ? commentary.hashCode() : 0);
    result = 31 * result + (outro != null ? outro.hashCode() : 0);
    result = 31 * result + (contentsRootDir != null ? contentsRootDir.hashCode() : 0);
    result = 31 * result + (wordNotes != null ? wordNotes.hashCode() : 0);
    result = 31 * result + (grammarCommentaries != null ? grammarCommentaries.hashCode() : 0);
    result = 31 * result + (importantExpressions != null ? importantExpressions.hashCode() : 0);
    result = 31 * result + (quickResponseContent != null ? quickResponseContent.hashCode() : 0);
    return result;
  }

  public void setCommentary(Commentary commentary) {
    this.commentary = commentary;
  }

  /**
   * Overrides Contents to store the root and then push it into each present child. A child or list
   * that is null is skipped, but list elements are dereferenced, so each element must be non-null.
   */
  @Override
  public void setContentsRootDir(String contentsRootDir) {
    this.contentsRootDir = contentsRootDir;

    if (lessonExplanation != null) lessonExplanation.setContentsRootDir(contentsRootDir);
    if (listening != null) listening.setContentRootDir(contentsRootDir);

    // Every phrase, quiz, word quiz and dictation gets the same root, so calling this again with a
    // new path moves all of them.
    if (phrases != null) {
      for (Phrase phrase : phrases) {
        phrase.setContentsRootDir(contentsRootDir);
      }
    }

    if (quizzes != null) {
      for (Quiz quiz : quizzes) {
        quiz.setContentsRootDir(contentsRootDir);
      }
    }

    if (wordQuizzes != null) {
      for (WordQuiz quiz : wordQuizzes) {
        quiz.setContentsRootDir(contentsRootDir);
      }
    }

    if (dictations != null) {
      for (Dictation dictation : dictations) {
        dictation.setContentsRootDir(contentsRootDir);
      }
    }

    if (narikiriSpeaking != null) narikiriSpeaking.setContentsRootDir(contentsRootDir);
    // The quick-response part and the outro also take the root; commentary is not updated here.
    if (quickResponseContent != null) quickResponseContent.setContentsRootDir(contentsRootDir);
    if (outro != null) outro.setContentsRootDir(contentsRootDir);
  }

  public void setDictations(List<Dictation> dictations) {
    this.dictations = dictations;
  }

  public void setGrammarCommentaries(List<GrammarCommentary> grammarCommentaries) {
    this.grammarCommentaries = grammarCommentaries;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setImportantExpressions(List<ImportantExpression> importantExpressions) {
    this.importantExpressions = importantExpressions;
  }

  public void setLessonExplanation(LessonExplanation lessonExplanation) {
    this.lessonExplanation = lessonExplanation;
  }

  public void setListening(Listening listening) {
    this.listening = listening;
  }

  public void setNarikiriSpeaking(NarikiriSpeaking narikiriSpeaking) {
    this.narikiriSpeaking = narikiriSpeaking;
  }

  public void setOutro(Outro outro) {
    this.outro = outro;
  }

  /**
   * Replacing a list after setContentsRootDir leaves the new elements without a root until that
   * method is called again.
   */
  public void setPhrases(List<Phrase> phrases) {
    this.phrases = phrases;
  }

  public void setQuickResponseContent(QuickResponseContent quickResponseContent) {
    this.quickResponseContent = quickResponseContent;
  }

  public void setQuizzes(List<Quiz> quizzes) {
    this.quizzes = quizzes;
  }

  public void setWordNotes(List<WordNote> wordNotes) {
    this.wordNotes = wordNotes;
  }

  public void setWordQuizzes(List<WordQuiz> wordQuizzes) {
    this.wordQuizzes = wordQuizzes;
  }


}
