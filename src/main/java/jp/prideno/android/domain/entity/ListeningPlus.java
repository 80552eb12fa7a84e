/*
 * Holds the two Listening Plus menus as a mutable value: one quick word quiz menu and a list of
 * liaison training menus. Equality and hash follow both fields. Either field may be null, and
 * equals and hashCode treat two nulls as matching.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

public class ListeningPlus {

  /**
   * リスニングPlus / クイック単語クイズ
   */
  private QuickWordQuizMenu quickWordQuiz;

  /**
   * リスニングPlus / リエゾントレーニング
   */
  private List<LiaisonTrainingMenu> liaisonTrainings;

  public ListeningPlus(
      final QuickWordQuizMenu quickWordQuiz,
      final List<LiaisonTrainingMenu> liaisonTrainings
  ) {
    // The list is stored as passed, not copied. Changes the caller later makes to it show through
    // getLiaisonTrainings and alter equals and hashCode.
    this.quickWordQuiz = quickWordQuiz;
    this.liaisonTrainings = liaisonTrainings;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An instanceof test rather than an exact class match, so a subclass instance can compare
    // equal to a plain ListeningPlus with the same fields.
    if (!(o instanceof ListeningPlus)) {
      return false;
    }

    ListeningPlus that = (ListeningPlus) o;

    if (getQuickWordQuiz() != null ? !getQuickWordQuiz().equals(that.getQuickWordQuiz()) : that.getQuickWordQuiz() != null) {
      return false;
    }
    return getLiaisonTrainings() != null ? getLiaisonTrainings().equals(that.getLiaisonTrainings()) : that.getLiaisonTrainings() == null;

  }

  /**
   * リスニングPlus / リエゾントレーニングを取得する
   *
   * @return リスニングPlus / リエゾントレーニング
   */
  public List<LiaisonTrainingMenu> getLiaisonTrainings() {
    return liaisonTrainings;
  }

  /**
   * リスニングPlus / クイック単語クイズを取得する
   *
   * @return リスニングPlus / クイック単語クイズ
   */
  public QuickWordQuizMenu getQuickWordQuiz() {
    return quickWordQuiz;
  }

  @Override
  public int hashCode() {
    int result = getQuickWordQuiz() != null ? getQuickWordQuiz().hashCode() : 0;
    result = 31 * result + (getLiaisonTrainings() != null ? getLiaisonTrainings().hashCode() : 0);
    return result;
  }

  /**
   * リスニングPlus / リエゾントレーニングを設定する
   *
   * @param liaisonTrainings リスニングPlus / リエゾントレーニング
   */
  public void setLiaisonTrainings(List<LiaisonTrainingMenu> liaisonTrainings) {
    this.liaisonTrainings = liaisonTrainings;
  }

  /**
   * リスニングPlus / クイック単語クイズを設定する
   *
   * @param quickWordQuiz リスニングPlus / クイック単語クイズ
   */
  public void setQuickWordQuiz(QuickWordQuizMenu quickWordQuiz) {
    this.quickWordQuiz = quickWordQuiz;
  }
}
