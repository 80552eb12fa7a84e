/*
 * Describes one speaking exercise as an id, a list of skit characters, a commentary text and a
 * contents root directory, with field-by-field equality. The root directory is shared state:
 * setContentsRootDir pushes it onto every character already in the list. So setCharacters must
 * come first, or characters set afterwards keep whatever directory they already had.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

/**
 * 成り切りスピーキングエンティティ
 */
public class NarikiriSpeaking {

  /**
   * 成り切りスピーキングID
   */
  private int id;

  /**
   * 登場キャラクター
   */
  private List<SkitCharacter> characters;

  /**
   * 解説
   */
  private String commentary;

  /**
   * コンテンツディレクトリ (rootDir)
   */
  private String contentsRootDir;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof NarikiriSpeaking)) {
      return false;
    }

    NarikiriSpeaking that = (NarikiriSpeaking) o;

    // The int id is compared first. The object fields follow with null-safe checks, where two
    // nulls count as equal.
    if (getId() != that.getId()) {
      return false;
    }
    if (getCharacters() != null ? !getCharacters().equals(that.getCharacters()) : that.getCharacters() != null) {
      return false;
    }
    if (getCommentary() != null ? !getCommentary().equals(that.getCommentary()) : that.getCommentary() != null) {
      return false;
    }
    return getContentsRootDir() != null ? getContentsRootDir().equals(that.getContentsRootDir()) : that.getContentsRootDir() == null;

  }

  /**
   * 登場キャラクターを取得する
   */
  public List<SkitCharacter> getCharacters() {
    return characters;
  }

  /**
   * 解説を取得する
   */
  public String getCommentary() {
    return commentary;
  }

  /**
   * コンテンツディレクトリ (rootDir)を取得する
   */
  public String getContentsRootDir() {
    return contentsRootDir;
  }

  /**
   * 成り切りスピーキングIDを取得する
   */
  public int getId() {
    return id;
  }

  @Override
  public int hashCode() {
    // Starts from the id and folds in each field with multiplier 31, using 0 for a null field,
    // over the same fields equals compares.
    int result = getId();
    result = 31 * result + (getCharacters() != null ? getCharacters().hashCode() : 0);
    result = 31 * result + (getCommentary() != null ? getCommentary().hashCode() : 0);
    result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
    return result;
  }

  /**
   * 登場キャラクターを設定する
   */
  public void setCharacters(List<SkitCharacter> characters) {
    this.characters = characters;
  }

  /**
   * 解説を設定する
   */
  public void setCommentary(String commentary) {
    this.commentary = commentary;
  }

  /**
   * コンテンツディレクトリ (rootDir)を設定する
   *
   * 設定済みの各キャラクターにも同じディレクトリを反映する
   */
  public void setContentsRootDir(String contentsRootDir) {
    this.contentsRootDir = contentsRootDir;

    // With no character list yet, nothing is pushed down and only this object's own directory is
    // stored.
    if (characters != null) {
      for (SkitCharacter character : characters) {
        character.setContentsRootDir(contentsRootDir);
      }
    }
  }

  /**
   * 成り切りスピーキングIDを設定する
   */
  public void setId(int id) {
    this.id = id;
  }
}
