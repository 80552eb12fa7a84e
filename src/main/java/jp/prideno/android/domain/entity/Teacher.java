/*
 * Describes a teacher profile: a numeric id, name and profile text, a movie reference id, and four
 * image URLs. It offers value equality over all eight fields. As a Parcelable, writeToParcel and
 * the Parcel constructor, driven by CREATOR, rebuild it when it is passed between Android
 * components. Setters make it mutable.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Teacher implements Parcelable {
  private int id;

  private String name;

  private String profile;

  private String movieReferenceId;

  private String movieThumbnailImageUrl;

  private String iconImageUrl;

  private String mainImageUrl;

  private String bodyImageUrl;

  /**
   * Stores each argument as given. Any of the seven strings may be null, which equals, hashCode
   * and the Parcel code all accept.
   */
  public Teacher(int id, String name, String profile, String movieReferenceId, String movieThumbnailImageUrl, String iconImageUrl, String mainImageUrl, String bodyImageUrl) {
    this.id = id;
    this.name = name;
    this.profile = profile;
    this.movieReferenceId = movieReferenceId;
    this.movieThumbnailImageUrl = movieThumbnailImageUrl;
    this.iconImageUrl = iconImageUrl;
    this.mainImageUrl = mainImageUrl;
    this.bodyImageUrl = bodyImageUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof lets a subclass instance compare equal to a Teacher when the getters match,
    // unlike the getClass check in StudyplusResult.
    if (!(o instanceof Teacher)) return false;

    Teacher teacher = (Teacher) o;

    if (getId() != teacher.getId()) return false;
    // Each string is compared null-safely: two nulls match, a null and a non-null do not, and
    // otherwise String.equals decides.
    if (getName() != null ? !getName().equals(teacher.getName()) : teacher.getName() != null) return false;
    if (getProfile() != null ? !getProfile().equals(teacher.getProfile()) : teacher.getProfile() != null)
      return false;
    if (getMovieReferenceId() != null ? !getMovieReferenceId().equals(teacher.getMovieReferenceId()) : teacher.getMovieReferenceId() != null)
      return false;
    if (getMovieThumbnailImageUrl() != null ? !getMovieThumbnailImageUrl().equals(teacher.getMovieThumbnailImageUrl()) : teacher.getMovieThumbnailImageUrl() != null)
      return false;
    if (getIconImageUrl() != null ? !getIconImageUrl().equals(teacher.getIconImageUrl()) : teacher.getIconImageUrl() != null)
      return false;
    if (getMainImageUrl() != null ? !getMainImageUrl().equals(teacher.getMainImageUrl()) : teacher.getMainImageUrl() != null)
      return false;
    return getBodyImageUrl() != null ? getBodyImageUrl().equals(teacher.getBodyImageUrl()) : teacher.getBodyImageUrl() == null;

  }

  public String getBodyImageUrl() {
    return bodyImageUrl;
  }

  public String getIconImageUrl() {
    return iconImageUrl;
  }

  public int getId() {
    return id;
  }

  public String getMainImageUrl() {
    return mainImageUrl;
  }

  public String getMovieReferenceId() {
    return movieReferenceId;
  }

  public String getMovieThumbnailImageUrl() {
    return movieThumbnailImageUrl;
  }

  public String getName() {
    return name;
  }

  public String getProfile() {
    return profile;
  }

  @Override
  public int hashCode() {
    // Starts from the id and folds in each string with multiplier 31, null counting as 0, over the
    // same fields equals uses. For example, id 2 with only name "a" gives 31*2+97=159, which is
    // then multiplied by 31 six more times for the remaining null fields.
    int result = getId();
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getProfile() != null ? getProfile().hashCode() : 0);
    result = 31 * result + (getMovieReferenceId() != null ? getMovieReferenceId().hashCode() : 0);
    result = 31 * result + (getMovieThumbnailImageUrl() != null ? getMovieThumbnailImageUrl().hashCode() : 0);
    result = 31 * result + (getIconImageUrl() != null ? getIconImageUrl().hashCode() : 0);
    result = 31 * result + (getMainImageUrl() != null ? getMainImageUrl().hashCode() : 0);
    result = 31 * result + (getBodyImageUrl() != null ? getBodyImageUrl().hashCode() : 0);
    return result;
  }

  /**
   * Setters change fields that hashCode reads, so altering a Teacher held in a HashSet or used as
   * a HashMap key leaves it filed under its old hash.
   */
  public void setBodyImageUrl(String bodyImageUrl) {
    this.bodyImageUrl = bodyImageUrl;
  }

  public void setIconImageUrl(String iconImageUrl) {
    this.iconImageUrl = iconImageUrl;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setMainImageUrl(String mainImageUrl) {
    this.mainImageUrl = mainImageUrl;
  }

  public void setMovieReferenceId(String movieReferenceId) {
    this.movieReferenceId = movieReferenceId;
  }

  public void setMovieThumbnailImageUrl(String movieThumbnailImageUrl) {
    this.movieThumbnailImageUrl = movieThumbnailImageUrl;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setProfile(String profile) {
    this.profile = profile;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This field order is the wire format. The Parcel constructor reads the id, then the seven
    // strings, in exactly this sequence, and an added field must go in at the same spot in both.
    dest.writeInt(this.id);
    dest.writeString(this.name);
    dest.writeString(this.profile);
    dest.writeString(this.movieReferenceId);
    dest.writeString(this.movieThumbnailImageUrl);
    dest.writeString(this.iconImageUrl);
    dest.writeString(this.mainImageUrl);
    dest.writeString(this.bodyImageUrl);
  }

  /**
   * Parcel.readString returns null for a string written as null, so null fields survive the round
   * trip.
   */
  protected Teacher(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    this.profile = in.readString();
    this.movieReferenceId = in.readString();
    this.movieThumbnailImageUrl = in.readString();
    this.iconImageUrl = in.readString();
    this.mainImageUrl = in.readString();
    this.bodyImageUrl = in.readString();
  }

  /**
   * Android calls this creator to unparcel a Teacher or to allocate an array of them.
   */
  public static final Parcelable.Creator<Teacher> CREATOR = new Parcelable.Creator<Teacher>() {
    @Override
    public Teacher createFromParcel(Parcel source) {
      return new Teacher(source);
    }

    @Override
    public Teacher[] newArray(int size) {
      return new Teacher[size];
    }
  };
}
