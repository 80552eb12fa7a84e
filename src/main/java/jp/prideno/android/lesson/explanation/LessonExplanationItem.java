/*
 * Holds the title, body, background image path and cando text read once from a lesson explanation
 * entity, and gives the item value equality over all four strings.
 */
package jp.prideno.android.lesson.explanation;

import jp.prideno.android.domain.entity.LessonExplanation;

public class LessonExplanationItem {

  private String title;
  private String body;
  private String bgImagePath;
  private String cando;

  /**
   * Each entity getter is read once at construction, so the item keeps the values the entity
   * returned at that moment.
   */
  public LessonExplanationItem(LessonExplanation lessonExplanation) {
    this.title = lessonExplanation.getTitle();
    this.body = lessonExplanation.getBody();
    this.bgImagePath = lessonExplanation.getBgImagePath();
    this.cando = lessonExplanation.getCando();
  }

  public String getBgImagePath() {
    return bgImagePath;
  }

  public String getBody() {
    return body;
  }

  public String getCando() {
    return cando;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public boolean equals(Object otherObject) {
    if (this == otherObject) return true;
    if (!(otherObject instanceof LessonExplanationItem)) return false;

    LessonExplanationItem other = (LessonExplanationItem) otherObject;
    // All four fields must be non-null. Each comparison calls equals on this item's value, so a
    // null field here throws a NullPointerException instead of returning false.
    if (!getTitle().equals(other.getTitle())) return false;
    if (!getBody().equals(other.getBody())) return false;
    if (!getBgImagePath().equals(other.getBgImagePath())) return false;
    return getCando().equals(other.getCando());
  }

  @Override
  public int hashCode() {
    // Folds the four hashes in the same order that equals compares them, multiplying by 31 at each
    // step, so equal items give equal hash codes. Like equals, it needs non-null fields.
    int result = getTitle().hashCode();
    result = 31 * result + getBody().hashCode();
    result = 31 * result + getBgImagePath().hashCode();
    result = 31 * result + getCando().hashCode();
    return result;
  }
}
