/*
 * Holds a lesson's introduction as mapped from JSON by Gson: title, body, cando text and two image
 * paths relative to the lesson's content directory. The owning contents object supplies that
 * directory through setContentsRootDir. The two path getters join the directory with each relative
 * path at call time, so the directory must be set first. equals and hashCode cover all seven
 * fields.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class LessonExplanation {
  private int id;
  private String title;
  private String body;
  private String cando;

  /**
   * JSON key bgImagePath holds a path relative to contentsRootDir, not a full path; getBgImagePath
   * builds the full one.
   */
  @SerializedName("bgImagePath")
  private String bgImageRelativePath;
  @SerializedName("teacherImagePath")
  private String teacherImageRelativePath;
  private String contentsRootDir;

  /**
   * Empty constructor, so Gson can create an instance and then fill its fields.
   */
  public LessonExplanation() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LessonExplanation)) return false;

    LessonExplanation that = (LessonExplanation) o;

    if (getId() != that.getId()) return false;
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null)
      return false;
    if (getBody() != null ? !getBody().equals(that.getBody()) : that.getBody() != null)
      return false;
    if (getBgImageRelativePath() != null ? !getBgImageRelativePath().equals(that.getBgImageRelativePath()) : that.getBgImageRelativePath() != null)
      return false;
    if (getTeacherImageRelativePath() != null ? !getTeacherImageRelativePath().equals(that.getTeacherImageRelativePath()) : that.getTeacherImageRelativePath() != null)
      return false;
    if (getCando() != null ? !getCando().equals(that.getCando()) : that.getCando() != null)
      return false;
    // The root directory is part of equality, so the same explanation under two roots is unequal.
    return getContentsRootDir() != null ? getContentsRootDir().equals(that.getContentsRootDir()) : that.getContentsRootDir() == null;

  }

  @Override
  public int hashCode() {
    int result = getId();
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getBody() != null ? getBody().hashCode() : 0);
    result = 31 * result + (getBgImageRelativePath() != null ? getBgImageRelativePath().hashCode() : 0);
    result = 31 * result + (getTeacherImageRelativePath() != null ? getTeacherImageRelativePath().hashCode() : 0);
    result = 31 * result + (getCando() != null ? getCando().hashCode() : 0);
    result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
    return result;
  }

  public String getBgImagePath() {
    // Joins the two parts with the platform separator on each call. For root /data/l1 and relative
    // img/bg.png on Android, this gives /data/l1/img/bg.png; an unset root yields text starting
    // with null.
    return this.contentsRootDir + File.separator + bgImageRelativePath;
  }

  public String getBgImageRelativePath() {
    return bgImageRelativePath;
  }

  public String getBody() {
    return this.body;
  }

  public String getCando() {
    return this.cando;
  }

  public String getContentsRootDir() {
    return contentsRootDir;
  }

  public int getId() {
    return this.id;
  }

  /**
   * Same join as getBgImagePath, applied to the teacher image's relative path.
   */
  public String getTeacherImagePath() {
    return this.contentsRootDir + File.separator + teacherImageRelativePath;
  }

  public String getTeacherImageRelativePath() {
    return teacherImageRelativePath;
  }

  public String getTitle() {
    return this.title;
  }

  public void setBgImageRelativePath(String bgImageRelativePath) {
    this.bgImageRelativePath = bgImageRelativePath;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setCando(String cando) {
    this.cando = cando;
  }

  public void setContentsRootDir(String contentsRootDir) {
    this.contentsRootDir = contentsRootDir;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setTeacherImageRelativePath(String teacherImageRelativePath) {
    this.teacherImageRelativePath = teacherImageRelativePath;
  }

  public void setTitle(String title) {
    this.title = title;
  }

}
