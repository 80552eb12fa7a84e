/*
 * Holds the user-information API payload as Gson parses it and turns it into a domain User through
 * getUser. Gson fills the fields by name, using the @SerializedName keys where a JSON key differs
 * from its field. Data flows from the JSON into these fields, may be adjusted through the setters,
 * and is then copied field by field into the User constructor. The all-argument constructor sets
 * every field except hasTargetCourse, isBeforeLessonTicketDeadline and customerType, which stay
 * false, false and 0 unless a setter or the parser writes them. Nothing is validated: a key absent
 * from the JSON leaves a primitive at 0 or false and an object at null.
 */
package jp.prideno.android.infra.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.LastWeekStudyTargetDetail;
import jp.prideno.android.domain.valueobject.StudyContinuous;

/**
 * ユーザー情報取得APIのレスポンスオブジェクト（ドメインオブジェクト化前）
 */
public class GetUserResponse {

    /**
     * Fields without an annotation are matched to JSON keys of exactly the same name, so renaming
     * any of them changes which key is read; that includes the is-prefixed booleans such as
     * isLocked.
     */
    private String id;
    private String nickname;
    private int iconId;
    private String capMemberIdHash;
    private int userType;
    private int userGrade;
    private int targetCourseId;
    private int targetVolumeId;
    private int targetLessonId;
    /**
     * Unlike the weekly and per-day values, this total has no Sec suffix and no annotation, so it
     * is read from the key totalElapsedTime.
     */
    private double totalElapsedTime;
    private int numOfLessons;
    private int numOfRemainingLessons;
    private boolean useEmailMagazine;
    private boolean useKantanPayment;
    private boolean useIAPPayment;
    /**
     * useIABPayment has no getter or setter in this class, so callers see it only through the User
     * that getUser builds.
     */
    private boolean useIABPayment;
    private boolean isLocked;
    private boolean isTemporaryPasswordExpired;
    /**
     * The JSON key weeklyElapsedTime lands in a field with a Sec suffix, and only this annotation
     * links the two; without it the field would stay at 0.0 with no error raised.
     */
    @SerializedName("weeklyElapsedTime")
    private double weeklyElapsedTimeSec;
    /**
     * Read from the key rankOfWeeklyElapsedTime, not from a key named weeklyRankId.
     */
    @SerializedName("rankOfWeeklyElapsedTime")
    private int weeklyRankId;
    /**
     * Filled from the key targetTime.
     */
    @SerializedName("targetTime")
    private double studyTargetTimeSec;
    private boolean isAchieved;
    /**
     * All seven weekday fields follow the same pattern: the key is the day name plus ElapsedTime
     * and the field adds a Sec suffix. A missing day key leaves that day at 0.0.
     */
    @SerializedName("mondayElapsedTime")
    private double mondayElapsedTimeSec;
    @SerializedName("tuesdayElapsedTime")
    private double tuesdayElapsedTimeSec;
    @SerializedName("wednesdayElapsedTime")
    private double wednesdayElapsedTimeSec;
    @SerializedName("thursdayElapsedTime")
    private double thursdayElapsedTimeSec;
    @SerializedName("fridayElapsedTime")
    private double fridayElapsedTimeSec;
    @SerializedName("saturdayElapsedTime")
    private double saturdayElapsedTimeSec;
    @SerializedName("sundayElapsedTime")
    private double sundayElapsedTimeSec;
    /**
     * Stays null, not an empty list, when the key is absent, and getUser passes on this same
     * reference.
     */
    private List<String> encourageMessages;
    /**
     * The nested object under studyTargetOfLastWeek is parsed into a LastWeekStudyTargetDetail,
     * which is null when that key is absent.
     */
    @SerializedName("studyTargetOfLastWeek")
    private LastWeekStudyTargetDetail lastWeekStudyTargetDetail;
    private boolean useDRoom;
    private boolean isPremiumTrialExpired;
    /**
     * The annotation repeats the field name, so the JSON key is studyContinuous with or without
     * it.
     */
    @SerializedName("studyContinuous")
    private StudyContinuous studyContinuous;


    /**
     * Apart from parsing, these three get a value only through setHasTargetCourse,
     * setBeforeLessonTicketDeadline or setIsBeforeLessonTicketDeadline, and setCustomerType.
     * getUser reads them either way, so set them before converting.
     */
    private boolean hasTargetCourse;
    private boolean isBeforeLessonTicketDeadline;
    private int customerType;


    /**
     * Assigns the parameters by position, and weeklyElapsedTime and the seven day parameters go
     * into the Sec-named fields. Many neighbouring parameters share a type (int, double, boolean),
     * so a caller that swaps two of them still compiles and silently stores the wrong values.
     */
    public GetUserResponse(String id, String nickname, int iconId, String capMemberIdHash, int userType, int userGrade,
                           int targetCourseId, int targetVolumeId, int targetLessonId, double totalElapsedTime, int numOfLessons,
                           int numOfRemainingLessons, boolean useEmailMagazine, boolean useKantanPayment, boolean useIAPPayment,
                           boolean useIABPayment, boolean isLocked, boolean isTemporaryPasswordExpired, double weeklyElapsedTime,
                           int weeklyRankId, double studyTargetTimeSec, boolean isAchieved, double mondayElapsedTime,
                           double tuesdayElapsedTime, double wednesdayElapsedTime, double thursdayElapsedTime, double fridayElapsedTime,
                           double saturdayElapsedTime, double sundayElapsedTime, List<String> encourageMessages,
                           LastWeekStudyTargetDetail lastWeekStudyTargetDetail, boolean useDRoom,
                           boolean isPremiumTrialExpired, StudyContinuous studyContinuous) {
        // These are plain assignments with no null checks, so a null nickname or encourageMessages
        // is stored as null.
        this.id = id;
        this.nickname = nickname;
        this.iconId = iconId;
        this.capMemberIdHash = capMemberIdHash;
        this.userType = userType;
        this.userGrade = userGrade;
        this.targetCourseId = targetCourseId;
        this.targetVolumeId = targetVolumeId;
        this.targetLessonId = targetLessonId;
        this.totalElapsedTime = totalElapsedTime;
        this.numOfLessons = numOfLessons;
        this.numOfRemainingLessons = numOfRemainingLessons;
        this.useEmailMagazine = useEmailMagazine;
        this.useKantanPayment = useKantanPayment;
        this.useIAPPayment = useIAPPayment;
        this.useIABPayment = useIABPayment;
        this.isLocked = isLocked;
        this.isTemporaryPasswordExpired = isTemporaryPasswordExpired;
        // The parameter name has no Sec suffix while the field does, and the value is stored
        // unchanged with no unit conversion.
        this.weeklyElapsedTimeSec = weeklyElapsedTime;
        this.weeklyRankId = weeklyRankId;
        this.studyTargetTimeSec = studyTargetTimeSec;
        this.isAchieved = isAchieved;
        this.mondayElapsedTimeSec = mondayElapsedTime;
        this.tuesdayElapsedTimeSec = tuesdayElapsedTime;
        this.wednesdayElapsedTimeSec = wednesdayElapsedTime;
        this.thursdayElapsedTimeSec = thursdayElapsedTime;
        this.fridayElapsedTimeSec = fridayElapsedTime;
        this.saturdayElapsedTimeSec = saturdayElapsedTime;
        this.sundayElapsedTimeSec = sundayElapsedTime;
        this.encourageMessages = encourageMessages;
        this.lastWeekStudyTargetDetail = lastWeekStudyTargetDetail;
        this.useDRoom = useDRoom;
        this.isPremiumTrialExpired = isPremiumTrialExpired;
        this.studyContinuous = studyContinuous;
    }






    // ------------------------------
    // Getter
    public String getCapMemberIdHash() {
        return capMemberIdHash;
    }

    public int getCustomerType() {
        return customerType;
    }

    /**
     * Returns the stored reference, which may be null, so a caller that mutates the list changes
     * this object's list.
     */
    public List<String> getEncourageMessages() {
        return encourageMessages;
    }

    public double getFridayElapsedTimeSec() {
        return fridayElapsedTimeSec;
    }

    public int getIconId() {
        return iconId;
    }

    public String getId() {
        return id;
    }

    public LastWeekStudyTargetDetail getLastWeekStudyTargetDetail() {
        return lastWeekStudyTargetDetail;
    }

    public double getMondayElapsedTimeSec() {
        return mondayElapsedTimeSec;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNumOfLessons() {
        return numOfLessons;
    }

    public int getNumOfRemainingLessons() {
        return numOfRemainingLessons;
    }

    public double getSaturdayElapsedTimeSec() {
        return saturdayElapsedTimeSec;
    }

    public StudyContinuous getStudyContinuous() {
        return studyContinuous;
    }

    public double getStudyTargetTimeSec() {
        return studyTargetTimeSec;
    }

    public double getSundayElapsedTimeSec() {
        return sundayElapsedTimeSec;
    }

    public int getTargetCourseId() {
        return targetCourseId;
    }

    public int getTargetLessonId() {
        return targetLessonId;
    }

    public int getTargetVolumeId() {
        return targetVolumeId;
    }

    public double getThursdayElapsedTimeSec() {
        return thursdayElapsedTimeSec;
    }

    public double getTotalElapsedTime() {
        return totalElapsedTime;
    }

    public double getTuesdayElapsedTimeSec() {
        return tuesdayElapsedTimeSec;
    }

    /**
     * Builds a new User on each call from the current field values, so setter calls made before it
     * are reflected and later ones are not. The argument order differs from this class's
     * constructor: customerType comes right after userGrade, hasTargetCourse after targetLessonId,
     * and isBeforeLessonTicketDeadline after isAchieved. When editing either side, keep the
     * positions aligned, because adjacent ints and booleans can be swapped without a compile
     * error. The encourageMessages list, the last-week detail and studyContinuous are handed over
     * as the references held here.
     */
    public User getUser() {
        return new User(id, nickname, iconId, capMemberIdHash, userType, userGrade,
                customerType, targetCourseId, targetVolumeId, targetLessonId, hasTargetCourse,
                totalElapsedTime, numOfLessons, numOfRemainingLessons, useEmailMagazine,
                useKantanPayment, useIAPPayment, useIABPayment, isLocked, isTemporaryPasswordExpired,
                weeklyElapsedTimeSec, weeklyRankId, studyTargetTimeSec, isAchieved, isBeforeLessonTicketDeadline,
                mondayElapsedTimeSec, tuesdayElapsedTimeSec, wednesdayElapsedTimeSec, thursdayElapsedTimeSec,
                fridayElapsedTimeSec, saturdayElapsedTimeSec, sundayElapsedTimeSec, encourageMessages,
                lastWeekStudyTargetDetail, useDRoom, isPremiumTrialExpired, studyContinuous);
    }

    public int getUserGrade() {
        return userGrade;
    }

    public int getUserType() {
        return userType;
    }

    public double getWednesdayElapsedTimeSec() {
        return wednesdayElapsedTimeSec;
    }

    public double getWeeklyElapsedTimeSec() {
        return weeklyElapsedTimeSec;
    }

    public int getWeeklyRankId() {
        return weeklyRankId;
    }

    public boolean isAchieved() {
        return isAchieved;
    }

    public boolean isBeforeLessonTicketDeadline() {
        return isBeforeLessonTicketDeadline;
    }

    public boolean isHasTargetCourse() {
        return hasTargetCourse;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isPremiumTrialExpired() {
        return isPremiumTrialExpired;
    }

    public boolean isTemporaryPasswordExpired() {
        return isTemporaryPasswordExpired;
    }

    public boolean isUseDRoom() {
        return useDRoom;
    }

    public boolean isUseEmailMagazine() {
        return useEmailMagazine;
    }

    public boolean isUseIAPPayment() {
        return useIAPPayment;
    }

    public boolean isUseKantanPayment() {
        return useKantanPayment;
    }


    // ------------------------------
    // Setter
    public void setAchieved(boolean achieved) {
        // setAchieved and setIsAchieved both write the same isAchieved field, and whichever runs
        // last wins. The same pairing exists for isLocked, isTemporaryPasswordExpired and
        // isBeforeLessonTicketDeadline.
        isAchieved = achieved;
    }

    public void setBeforeLessonTicketDeadline(boolean beforeLessonTicketDeadline) {
        isBeforeLessonTicketDeadline = beforeLessonTicketDeadline;
    }

    public void setCapMemberIdHash(String capMemberIdHash) {
        this.capMemberIdHash = capMemberIdHash;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setEncourageMessages(List<String> encourageMessages) {
        this.encourageMessages = encourageMessages;
    }

    public void setFridayElapsedTimeSec(double fridayElapsedTimeSec) {
        this.fridayElapsedTimeSec = fridayElapsedTimeSec;
    }

    /**
     * Call this before getUser for the value to reach the User, because the all-argument
     * constructor never sets this field.
     */
    public void setHasTargetCourse(boolean hasTargetCourse) {
        this.hasTargetCourse = hasTargetCourse;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAchieved(boolean isAchieved) {
        this.isAchieved = isAchieved;
    }

    public void setIsBeforeLessonTicketDeadline(boolean isBeforeLessonTicketDeadline) {
        this.isBeforeLessonTicketDeadline = isBeforeLessonTicketDeadline;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setIsTemporaryPasswordExpired(boolean isTemporaryPasswordExpired) {
        this.isTemporaryPasswordExpired = isTemporaryPasswordExpired;
    }

    public void setLastWeekStudyTargetDetail(LastWeekStudyTargetDetail lastWeekStudyTargetDetail) {
        this.lastWeekStudyTargetDetail = lastWeekStudyTargetDetail;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setMondayElapsedTimeSec(double mondayElapsedTimeSec) {
        this.mondayElapsedTimeSec = mondayElapsedTimeSec;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumOfLessons(int numOfLessons) {
        this.numOfLessons = numOfLessons;
    }

    public void setNumOfRemainingLessons(int numOfRemainingLessons) {
        this.numOfRemainingLessons = numOfRemainingLessons;
    }

    public void setPremiumTrialExpired(boolean premiumTrialExpired) {
        isPremiumTrialExpired = premiumTrialExpired;
    }

    public void setSaturdayElapsedTimeSec(double saturdayElapsedTimeSec) {
        this.saturdayElapsedTimeSec = saturdayElapsedTimeSec;
    }

    public void setStudyContinuous(StudyContinuous studyContinuous) {
        this.studyContinuous = studyContinuous;
    }

    public void setStudyTargetTimeSec(double studyTargetTimeSec) {
        this.studyTargetTimeSec = studyTargetTimeSec;
    }

    public void setSundayElapsedTimeSec(double sundayElapsedTimeSec) {
        this.sundayElapsedTimeSec = sundayElapsedTimeSec;
    }

    public void setTargetCourseId(int targetCourseId) {
        this.targetCourseId = targetCourseId;
    }

    public void setTargetLessonId(int targetLessonId) {
        this.targetLessonId = targetLessonId;
    }

    public void setTargetVolumeId(int targetVolumeId) {
        this.targetVolumeId = targetVolumeId;
    }

    public void setTemporaryPasswordExpired(boolean temporaryPasswordExpired) {
        isTemporaryPasswordExpired = temporaryPasswordExpired;
    }

    public void setThursdayElapsedTimeSec(double thursdayElapsedTimeSec) {
        this.thursdayElapsedTimeSec = thursdayElapsedTimeSec;
    }

    public void setTotalElapsedTime(double totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    public void setTuesdayElapsedTimeSec(double tuesdayElapsedTimeSec) {
        this.tuesdayElapsedTimeSec = tuesdayElapsedTimeSec;
    }

    public void setUseDRoom(boolean useDRoom) {
        this.useDRoom = useDRoom;
    }

    public void setUseEmailMagazine(boolean useEmailMagazine) {
        this.useEmailMagazine = useEmailMagazine;
    }

    public void setUseIAPPayment(boolean useIAPPayment) {
        this.useIAPPayment = useIAPPayment;
    }

    public void setUseKantanPayment(boolean useKantanPayment) {
        this.useKantanPayment = useKantanPayment;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWednesdayElapsedTimeSec(double wednesdayElapsedTimeSec) {
        this.wednesdayElapsedTimeSec = wednesdayElapsedTimeSec;
    }

    public void setWeeklyElapsedTimeSec(double weeklyElapsedTimeSec) {
        this.weeklyElapsedTimeSec = weeklyElapsedTimeSec;
    }

    public void setWeeklyRankId(int weeklyRankId) {
        this.weeklyRankId = weeklyRankId;
    }
}
