/*
 * Models the ending screen of a lesson: body text, an image path relative to a contents directory,
 * the next lesson and a flag for the last lesson. The contents root directory is filled in
 * separately through setContentsRootDir. It is joined with the relative path only when
 * getImagePath is called, so the root can change without touching the stored relative path.
 */
package jp.prideno.android.domain.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class Outro {

  /**
   * エンディング / 本文
   */
  private String body;

  /**
   * エンディング / 画像 path
   */
  @SerializedName("imagePath")
  private String imageRelativePath;

  /**
   * エンディング / 次のレッスン
   */
  private Lesson nextLesson;

  /**
   * エンディング / 最後のレッスンかどうかのフラグ
   */
  private boolean isLastLesson;

  /**
   * エンディング / コンテンツディレクトリ (rootDir)
   */
  private String contentsRootDir;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses instanceof, so a subclass instance can equal a plain Outro holding the same values; all
    // five fields take part.
    if (!(o instanceof Outro)) {
      return false;
    }

    Outro outro = (Outro) o;

    if (getBody() != null ? !getBody().equals(outro.getBody()) : outro.getBody() != null) {
      return false;
    }
    if (getImageRelativePath() != null ? !getImageRelativePath().equals(outro.getImageRelativePath()) : outro.getImageRelativePath() != null) {
      return false;
    }
    if (getNextLesson() != null ? !getNextLesson().equals(outro.getNextLesson()) : outro.getNextLesson() != null) {
      return false;
    }
    if (isLastLesson() != outro.isLastLesson()) {
      return false;
    }
    return getContentsRootDir() != null ? getContentsRootDir().equals(outro.getContentsRootDir()) : outro.getContentsRootDir() == null;

  }

  /**
   * エンディング / 本文を取得する
   */
  public String getBody() {
    return body;
  }

  /**
   * コンテンツディレクトリ (rootDir)を取得する
   */
  public String getContentsRootDir() {
    return contentsRootDir;
  }

  /**
   * エンディング / 画像のパスを取得する
   *
   * コンテンツディレクトリが未設定の場合は相対パスをそのまま返す
   */
  public String getImagePath() {
    // Adds the root directory and a separator only when the directory is non-empty. For example,
    // root contents/lesson1 and relative path img/end.png give contents/lesson1/img/end.png on
    // Android, where the separator is a slash. A null or empty root returns img/end.png unchanged.
    return (TextUtils.isEmpty(contentsRootDir) ? "" : contentsRootDir + File.separator)
        + imageRelativePath;
  }

  /**
   * エンディング / 画像の相対パスを取得する
   */
  public String getImageRelativePath() {
    return imageRelativePath;
  }

  /**
   * エンディング / 次のレッスンを取得する
   */
  public Lesson getNextLesson() {
    return nextLesson;
  }

  @Override
  public int hashCode() {
    int result = getBody() != null ? getBody().hashCode() : 0;
    result = 31 * result + (getImageRelativePath() != null ? getImageRelativePath().hashCode() : 0);
    result = 31 * result + (getNextLesson() != null ? getNextLesson().hashCode() : 0);
    result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
    // Folds the flag in last although equals checks it before the root directory. Field order in
    // the hash need not match equals, only the set of fields.
    result = 31 * result + (isLastLesson() ? 1 : 0);
    return result;
  }

  /**
   * 最後のレッスンかどうかのフラグを取得する
   */
  public boolean isLastLesson() {
    return isLastLesson;
  }

  /**
   * エンディング / 本文を設定する
   */
  public void setBody(String body) {
    this.body = body;
  }

  /**
   * コンテンツディレクトリ (rootDir)を設定する
   */
  public void setContentsRootDir(String contentsRootDir) {
    this.contentsRootDir = contentsRootDir;
  }

  /**
   * エンディング / 画像 pathを設定する
   */
  public void setImageRelativePath(String imageRelativePath) {
    this.imageRelativePath = imageRelativePath;
  }

  /**
   * 最後のレッスンかどうかのフラグを設定する
   */
  public void setLastLesson(boolean isLastLesson) {
    this.isLastLesson = isLastLesson;
  }

  /**
   * エンディング / 次のレッスンを設定する
   */
  public void setNextLesson(Lesson nextLesson) {
    this.nextLesson = nextLesson;
  }
}
