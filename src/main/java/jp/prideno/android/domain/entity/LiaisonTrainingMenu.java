/*
 * Describes one liaison training menu entry: id, training type, a movie reference, title, related
 * ability, study count, total elapsed time, and two flags for updates and availability. It
 * implements Android's Parcelable so instances can travel in a Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Equality and hashing cover every field.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiaisonTrainingMenu implements Parcelable {

    private int id;
    private String liaisonTrainingType;
    private String movieReferenceId;
    private String title;
    private String relatedAbility;
    private int numOfStudy;
    private double totalElapsedTime;
    private boolean hasUpdate;
    private boolean isAvailable;

    public LiaisonTrainingMenu(int id, String liaisonTrainingType, String movieReferenceId,
                               String title, String relatedAbility, int numOfStudy,
                               double totalElapsedTime, boolean hasUpdate, boolean isAvailable) {
        this.id = id;
        this.liaisonTrainingType = liaisonTrainingType;
        this.movieReferenceId = movieReferenceId;
        this.title = title;
        this.relatedAbility = relatedAbility;
        this.numOfStudy = numOfStudy;
        this.totalElapsedTime = totalElapsedTime;
        this.hasUpdate = hasUpdate;
        this.isAvailable = isAvailable;
    }

    public int getId() {
        return this.id;
    }

    public boolean isHasUpdate() {
        return this.hasUpdate;
    }

    public String getLiaisonTrainingType() {
        return this.liaisonTrainingType;
    }

    public String getMovieReferenceId() {
        return this.movieReferenceId;
    }

    public int getNumOfStudy() {
        return this.numOfStudy;
    }

    public String getRelatedAbility() {
        return this.relatedAbility;
    }

    public String getTitle() {
        return this.title;
    }

    public double getTotalElapsedTime() {
        return this.totalElapsedTime;
    }

    public boolean isAvailable() {
        return this.isAvailable;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAvailable(boolean available) {
        this.isAvailable = available;
    }

    public void setLiaisonTrainingType(String liaisonTrainingType) {
        this.liaisonTrainingType = liaisonTrainingType;
    }

    public void setMovieReferenceId(String movieReferenceId) {
        this.movieReferenceId = movieReferenceId;
    }

    public void setNumOfStudy(int numOfStudy) {
        this.numOfStudy = numOfStudy;
    }

    public void setRelatedAbility(String relatedAbility) {
        this.relatedAbility = relatedAbility;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalElapsedTime(double totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiaisonTrainingMenu)) return false;

        LiaisonTrainingMenu menu = (LiaisonTrainingMenu) o;

        if (getId() != menu.getId()) return false;
        if (getNumOfStudy() != menu.getNumOfStudy()) return false;
        // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0. This keeps
        // equals consistent with the doubleToLongBits hash below.
        if (Double.compare(menu.getTotalElapsedTime(), getTotalElapsedTime()) != 0) return false;
        if (isHasUpdate() != menu.isHasUpdate()) return false;
        if (isAvailable() != menu.isAvailable()) return false;
        if (getLiaisonTrainingType() != null ? !getLiaisonTrainingType().equals(menu.getLiaisonTrainingType()) : menu.getLiaisonTrainingType() != null)
            return false;
        if (getMovieReferenceId() != null ? !getMovieReferenceId().equals(menu.getMovieReferenceId()) : menu.getMovieReferenceId() != null)
            return false;
        if (getTitle() != null ? !getTitle().equals(menu.getTitle()) : menu.getTitle() != null)
            return false;
        return getRelatedAbility() != null ? getRelatedAbility().equals(menu.getRelatedAbility()) : menu.getRelatedAbility() == null;

    }

    @Override
    public int hashCode() {
        int result = getId();
        result = 31 * result + (getLiaisonTrainingType() != null ? getLiaisonTrainingType().hashCode() : 0);
        result = 31 * result + (getMovieReferenceId() != null ? getMovieReferenceId().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getRelatedAbility() != null ? getRelatedAbility().hashCode() : 0);
        result = 31 * result + getNumOfStudy();
        long temp;
        temp = Double.doubleToLongBits(getTotalElapsedTime());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // Each boolean enters the hash as 1 for true or 0 for false.
        result = 31 * result + (isHasUpdate() ? 1 : 0);
        result = 31 * result + (isAvailable() ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only case this value
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the format of the data. Each write must be matched by a read of
        // the same type at the same position in the Parcel constructor, or every later field is
        // read from the wrong bytes. A new field has to be added at the same place in both.
        dest.writeInt(this.id);
        // writeString accepts null and readString gives null back, so null strings survive the
        // round trip.
        dest.writeString(this.liaisonTrainingType);
        dest.writeString(this.movieReferenceId);
        dest.writeString(this.title);
        dest.writeString(this.relatedAbility);
        dest.writeInt(this.numOfStudy);
        dest.writeDouble(this.totalElapsedTime);
        // Each flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(hasUpdate ? (byte) 1 : (byte) 0);
        dest.writeByte(isAvailable ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected, so only CREATOR, subclasses and classes in this package can build from a Parcel.
     * It must consume the fields exactly as writeToParcel produced them.
     */
    protected LiaisonTrainingMenu(Parcel in) {
        this.id = in.readInt();
        this.liaisonTrainingType = in.readString();
        this.movieReferenceId = in.readString();
        this.title = in.readString();
        this.relatedAbility = in.readString();
        this.numOfStudy = in.readInt();
        this.totalElapsedTime = in.readDouble();
        // Any nonzero byte reads as true, so the 1 written above comes back as true and the 0 as
        // false.
        this.hasUpdate = in.readByte() != 0;
        this.isAvailable = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding instances from a Parcel,
     * so its name and its public static final form must stay.
     */
    public static final Parcelable.Creator<LiaisonTrainingMenu> CREATOR = new Parcelable.Creator<LiaisonTrainingMenu>() {
        @Override
        public LiaisonTrainingMenu createFromParcel(Parcel source) {
            return new LiaisonTrainingMenu(source);
        }

        @Override
        public LiaisonTrainingMenu[] newArray(int size) {
            // Returns an array of the requested size with every slot null. It is used when a
            // Parcel holds an array of menus.
            return new LiaisonTrainingMenu[size];
        }
    };
}
