/*
 * Holds one user's profile, membership codes, payment and account flags, learning targets, and
 * weekly and continuous study data as a mutable entity. It is filled through one long constructor
 * and can later be changed field by field through setters. Status checks such as guest, member,
 * premium and organization are worked out on every call from the stored int codes, matched against
 * the public constants. The weekly rank objects are looked up on each call from one stored rank
 * id. equals and hashCode compare and hash the same 31 fields, so a User can act as a hash key
 * only while none of its setters run.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

import jp.prideno.android.domain.valueobject.LastWeekStudyTargetDetail;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.domain.valueobject.StudyContinuous;
import jp.prideno.android.domain.valueobject.UserIcon;
import jp.prideno.android.domain.valueobject.WeekStudyTime;
import jp.prideno.android.domain.valueobject.WeeklyRank;

/**
 * ユーザエンティティ.
 */
public class User {

    /**
     * 性別：未設定。
     */
    public static final int GENDER_UNKNWON = 0;

    /**
     * 性別：男性。
     */
    public static final int GENDER_MAN = 1;

    /**
     * 性別：女性。
     */
    public static final int GENDER_WOMAN = 2;

    /**
     * Type of user: guest.
     */
    public static final int TYPE_GUEST = 0;

    /**
     * Type of user: normal member.
     */
    public static final int TYPE_NORMAL = 1;

    /**
     * Type of user: guest of premium.
     */
    public static final int TYPE_PREMIUM_GUEST = 2;

    /**
     * Type of user: trialist of premium.
     */
    public static final int TYPE_PREMIUM_TRIAL = 3;

    /**
     * Type of organization: administrator.
     */
    public static final int TYPE_ORGANIZATION_ADMIN = 4;

    /**
     * Type of organization: normal user.
     */
    public static final int TYPE_ORGANIZATION_NORMAL = 5;

    /**
     * ユーザID.
     */
    private String id;

    /**
     * ニックネーム
     */
    private String nickname;

    /**
     * アイコンID.
     */
    private int iconId;

    /** キャプアカウント：IDのハッシュ */
    private String capMemberIdHash;

    /**
     * ユーザ種別
     */
    private int userType;

    /**
     * ユーザ学年
     */
    private int userGrade;

    /** 顧客種別 */
    private int customerType;

    /**
     * 目標コースID
     */
    private int targetCourseId;

    /**
     * ボリュームID
     */
    private int targetVolumeId;

    /**
     * 目標レッスンID
     */
    private int targetLessonId;

    /**
     * 目標コース設定未/済
     */
    private boolean hasTargetCourse;

    /**
     * 総学習時間(秒)
     */
    private double totalElapsedTime;

    /**
     * 受講種類数
     */
    private int numOfLessons;

    /**
     * 未受講種類数
     */
    private int numOfRemainingLessons;

    /**
     * メルマガ受取可否
     */
    private boolean useEmailMagazine;

    /**
     * 簡単決済決済手段可否
     */
    private boolean useKantanPayment;

    /**
     * IAP決済手段可否
     */
    private boolean useIAPPayment;

    /**
     * IAB決済手段可否
     */
    private boolean useIABPayment;

    /**
     * ロック済み未/済
     */
    private boolean isLocked;

    /**
     * 仮パス失効済未/済
     */
    private boolean isTemporaryPasswordExpired;

    /**
     * 週学習時間(秒)
     */
    private double weeklyElapsedTimeSec;

    /**
     * 週ランク
     */
    private int weeklyRankId;

    /**
     * 週目標時間(秒)
     */
    private double studyTargetTimeSec;

    /** ミッション達成未／済み */
    private boolean isAchieved;

    /** 受講券利用可否 */
    private boolean isBeforeLessonTicketDeadline;

    /** 今週の学習時間のエンティティ */
    private WeekStudyTime thisWeekStudyTime;

    /** 励ましのメッセージ */
    private List<String> encourageMessages;

    /** 先週の目標超え or 未達成オブジェクト */
    private LastWeekStudyTargetDetail lastWeekStudyTargetDetail;

    /** Dルームの利用可否 **/
    private boolean useDRoom;

    /** プレミアムの利用期限切れ可否 **/
    private boolean isPremiumTrialExpired;

    /** 連続学習日数**/
    private StudyContinuous studyContinuous;

    /**
     * コンストラクタ.<br>
     * 各パラメータを初期化する
     */
    public User(String id, String nickname, int iconId, String capMemberIdHash, int userType,
            int userGrade, int customerType, int targetCourseId, int targetVolumeId,
            int targetLessonId, boolean hasTargetCourse, double totalElapsedTime, int numOfLessons,
            int numOfRemainingLessons, boolean useEmailMagazine, boolean useKantanPayment,
            boolean useIAPPayment, boolean useIABPayment, boolean isLocked,
            boolean isTemporaryPasswordExpired, double weeklyElapsedTimeSec, int weekRank,
            double studyTargetTimeSec, boolean isAchieved, boolean isBeforeLessonTicketDeadline,
            double monthDayStudyTime, double tueDayStudyTime, double wedStudyTime,
            double thuStudyTime, double friStudyTime, double satStudyTime, double sunStudyTime,
            List<String> encourageMessages, LastWeekStudyTargetDetail lastWeekStudyTargetDetail,
            boolean useDRoom, boolean isPremiumTrialExpired, StudyContinuous studyContinuous) {
        // Plain assignment of every argument with no checks, so nulls, negative ids and NaN times
        // are stored as given; equals and hashCode allow null in each object field.
        this.id = id;
        this.nickname = nickname;
        this.iconId = iconId;
        this.capMemberIdHash = capMemberIdHash;
        this.userType = userType;
        this.userGrade = userGrade;
        this.customerType = customerType;
        this.targetCourseId = targetCourseId;
        this.targetVolumeId = targetVolumeId;
        this.targetLessonId = targetLessonId;
        this.hasTargetCourse = hasTargetCourse;
        this.totalElapsedTime = totalElapsedTime;
        this.numOfLessons = numOfLessons;
        this.numOfRemainingLessons = numOfRemainingLessons;
        this.useEmailMagazine = useEmailMagazine;
        this.useKantanPayment = useKantanPayment;
        this.useIAPPayment = useIAPPayment;
        this.useIABPayment = useIABPayment;
        this.isLocked = isLocked;
        this.isTemporaryPasswordExpired = isTemporaryPasswordExpired;
        this.weeklyElapsedTimeSec = weeklyElapsedTimeSec;
        // The constructor parameter weekRank fills weeklyRankId, the single id that both
        // getWeeklyRank and getWeekRank resolve later.
        this.weeklyRankId = weekRank;
        this.studyTargetTimeSec = studyTargetTimeSec;
        this.isAchieved = isAchieved;
        this.isBeforeLessonTicketDeadline = isBeforeLessonTicketDeadline;
        // The seven per-day study times are not kept as fields; they are packed in the order
        // passed into a new WeekStudyTime, so this field is never null right after construction.
        this.thisWeekStudyTime = new WeekStudyTime(monthDayStudyTime, tueDayStudyTime, wedStudyTime,
                thuStudyTime, friStudyTime, satStudyTime, sunStudyTime);
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through here and shift equals and hashCode.
        this.encourageMessages = encourageMessages;
        this.lastWeekStudyTargetDetail = lastWeekStudyTargetDetail;
        this.useDRoom = useDRoom;
        this.isPremiumTrialExpired = isPremiumTrialExpired;
        this.studyContinuous = studyContinuous;
    }

    /**
     * Compares all 31 instance fields, cheapest primitive checks first, and leaves the object
     * fields, which may need deeper equals calls, for the end.
     */
    @Override
    public boolean equals(Object o) {
        // A reference match returns at once and skips the field-by-field walk.
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass is never equal to a plain
        // User, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        if (iconId != user.iconId) return false;
        if (userType != user.userType) return false;
        if (userGrade != user.userGrade) return false;
        if (customerType != user.customerType) return false;
        if (targetCourseId != user.targetCourseId) return false;
        if (targetVolumeId != user.targetVolumeId) return false;
        if (targetLessonId != user.targetLessonId) return false;
        if (hasTargetCourse != user.hasTargetCourse) return false;
        // Double.compare rather than != on the three double fields: NaN equals NaN and 0.0 differs
        // from -0.0, which keeps equals in step with the doubleToLongBits hashing in hashCode.
        if (Double.compare(user.totalElapsedTime, totalElapsedTime) != 0) return false;
        if (numOfLessons != user.numOfLessons) return false;
        if (numOfRemainingLessons != user.numOfRemainingLessons) return false;
        if (useEmailMagazine != user.useEmailMagazine) return false;
        if (useKantanPayment != user.useKantanPayment) return false;
        if (useIAPPayment != user.useIAPPayment) return false;
        if (useIABPayment != user.useIABPayment) return false;
        if (isLocked != user.isLocked) return false;
        if (isTemporaryPasswordExpired != user.isTemporaryPasswordExpired) return false;
        if (Double.compare(user.weeklyElapsedTimeSec, weeklyElapsedTimeSec) != 0) return false;
        if (weeklyRankId != user.weeklyRankId) return false;
        if (Double.compare(user.studyTargetTimeSec, studyTargetTimeSec) != 0) return false;
        if (isAchieved != user.isAchieved) return false;
        if (isBeforeLessonTicketDeadline != user.isBeforeLessonTicketDeadline) return false;
        if (useDRoom != user.useDRoom) return false;
        if (isPremiumTrialExpired != user.isPremiumTrialExpired) return false;
        // Null-safe comparison: two null ids count as equal, and a null on one side only counts as
        // different; the object fields below follow the same pattern.
        if (id != null ? !id.equals(user.id) : user.id != null) return false;
        if (nickname != null ? !nickname.equals(user.nickname) : user.nickname != null)
            return false;
        if (capMemberIdHash != null ? !capMemberIdHash.equals(user.capMemberIdHash) :
                user.capMemberIdHash != null)
            return false;
        // The constructor always builds this value, but setThisWeekStudyTime can later set it to
        // null, hence the null guard.
        if (thisWeekStudyTime != null ? !thisWeekStudyTime.equals(user.thisWeekStudyTime) :
                user.thisWeekStudyTime != null)
            return false;
        if (encourageMessages != null ? !encourageMessages.equals(user.encourageMessages) :
                user.encourageMessages != null)
            return false;
        if (lastWeekStudyTargetDetail != null ? !lastWeekStudyTargetDetail
                .equals(user.lastWeekStudyTargetDetail) : user.lastWeekStudyTargetDetail != null)
            return false;
        // The last field's result is returned directly instead of through one more if and return
        // true.
        return studyContinuous != null ? studyContinuous
                .equals(user.studyContinuous) : user.studyContinuous == null;

    }

    /**
     * 個人IDの取得
     *
     * @return 個人ID
     */
    public String getId() {
        return id;
    }

    /**
     * ニックネームの取得
     *
     * @return ニックネーム
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * アイコンIDの取得
     *
     * @return アイコンID
     */
    public int getIconId() {
        return iconId;
    }

    /**
     * キャプアカウント：IDのハッシュの取得
     *
     * @return キャプアカウント：IDのハッシュ
     */
    public String getCapMemberIdHash() {
        return capMemberIdHash;
    }

    /**
     * ユーザ種別の取得
     *
     * @return ユーザ種別
     */
    public int getUserType() {
        return userType;
    }

    /**
     * ユーザ学年の取得
     *
     * @return ユーザ学年
     */
    public int getUserGrade() {
        return userGrade;
    }

    /**
     * 顧客種別の取得
     *
     * @return 顧客種別
     */
    public int getCustomerType() {
        return customerType;
    }

    /**
     * 目標コースIDの取得
     *
     * @return 目標コースID
     */
    public int getTargetCourseId() {
        return targetCourseId;
    }

    /**
     * ボリュームIDの取得
     *
     * @return ボリュームID
     */
    public int getTargetVolumeId() {
        return targetVolumeId;
    }

    /**
     * 目標レッスンIDの取得
     *
     * @return 目標レッスンID
     */
    public int getTargetLessonId() {
        return targetLessonId;
    }

    /**
     * 目標コース設定未/済の取得
     *
     * @return 目標コース設定未/済
     */
    public boolean isHasTargetCourse() {
        return hasTargetCourse;
    }

    /**
     * 総学習時間(秒)の取得
     *
     * @return 総学習時間(秒)
     */
    public double getTotalElapsedTime() {
        return totalElapsedTime;
    }

    /**
     * 受講種類数の取得
     *
     * @return 受講種類数
     */
    public int getNumOfLessons() {
        return numOfLessons;
    }

    /**
     * 未受講種類数の取得
     *
     * @return 未受講種類数
     */
    public int getNumOfRemainingLessons() {
        return numOfRemainingLessons;
    }

    /**
     * メルマガ受取可否の取得
     *
     * @return メルマガ受取可否
     */
    public boolean isUseEmailMagazine() {
        return useEmailMagazine;
    }

    /**
     * 簡単決済決済手段可否の取得
     *
     * @return 簡単決済決済手段可否
     */
    public boolean isUseKantanPayment() {
        return useKantanPayment;
    }

    /**
     * IAP決済手段可否の取得
     *
     * @return IAP決済手段可否
     */
    public boolean isUseIAPPayment() {
        return useIAPPayment;
    }

    /**
     * IAB決済手段可否の取得
     *
     * @return IAB決済手段可否
     */
    public boolean isUseIABPayment() {
        return useIABPayment;
    }

    /**
     * ロック済み未/済の取得
     *
     * @return ロック済み未/済
     */
    public boolean isLocked() {
        return isLocked;
    }

    /**
     * 仮パス失効済未/済の取得
     *
     * @return 仮パス失効済未/済
     */
    public boolean isTemporaryPasswordExpired() {
        return isTemporaryPasswordExpired;
    }

    /**
     * 週学習時間(秒)の取得
     *
     * @return 週学習時間(秒)
     */
    public double getWeeklyElapsedTimeSec() {
        return weeklyElapsedTimeSec;
    }

    /**
     * 週ランク（Weekly）の取得
     *
     * @return 週ランク（Weekly）
     */
    public WeeklyRank getWeeklyRank() {
        // The WeeklyRank is looked up again on each call from weeklyRankId, so after
        // setWeeklyRankId the next call reflects the new id.
        return WeeklyRank.get(weeklyRankId);
    }

    /**
     * 週ランク_id（Weekly）の取得
     *
     * @return 週ランク_id（Weekly）
     */
    public int getWeeklyRankId() {
        return weeklyRankId;
    }

    /**
     * 週ランク（Week）の取得
     *
     * @return 週ランク（Week）
     */
    public Rank getWeekRank() {
        // Uses the same stored id as getWeeklyRank but resolves it through Rank with a fixed
        // second argument of 0.
        return Rank.get(weeklyRankId, 0);
    }

    /**
     * 週目標時間(秒)の取得
     *
     * @return 週目標時間(秒)
     */
    public double getStudyTargetTimeSec() {
        return studyTargetTimeSec;
    }

    /**
     * ミッション達成未／済みの取得
     *
     * @return ミッション達成未／済み
     */
    public boolean isAchieved() {
        return isAchieved;
    }

    /**
     * 受講券利用可否の取得
     *
     * @return 受講券利用可否
     */
    public boolean isBeforeLessonTicketDeadline() {
        return isBeforeLessonTicketDeadline;
    }

    /**
     * 今週の学習時間エンティティの取得
     *
     * @return 今週の学習時間
     */
    public WeekStudyTime getThisWeekStudyTime() {
        return thisWeekStudyTime;
    }

    /**
     * 励ましのメッセージの取得
     *
     * @return 励ましのメッセージ
     */
    public List<String> getEncourageMessages() {
        return encourageMessages;
    }

    /**
     * Replaces the list reference without copying; passing null is allowed and is handled by
     * equals and hashCode.
     */
    public void setEncourageMessages(List<String> encourageMessages) {
        this.encourageMessages = encourageMessages;
    }

    /**
     * 先週の目標達成または未達成オブジェクトの取得
     *
     * @return 先週の目標達成
     */
    public LastWeekStudyTargetDetail getLastWeekStudyTargetDetail() {
        return lastWeekStudyTargetDetail;
    }

    /**
     * ゲストフラグの取得
     *
     * @return ゲストフラグ
     */
    public boolean isGuest() {
        // Depends only on userType; customerType plays no part, so a premium customer type with
        // userType 0 still counts as a guest.
        return userType == TYPE_GUEST;
    }

    /**
     * 通常会員フラグの取得
     *
     * @return 通常会員フラグ
     */
    public boolean isMember() {
        // True only for userType 1; guests and any other code give false.
        return userType == TYPE_NORMAL;
    }

    /**
     * トライアル会員フラグの取得
     *
     * @return トライアル会員フラグ
     */
    public boolean isSpecial() {
        // Checks customerType, not userType, against the codes 2 and 3; for example, customerType
        // 3 gives true even when userType is 0.
        return customerType == TYPE_PREMIUM_GUEST || customerType == TYPE_PREMIUM_TRIAL;
    }

    public boolean isMemberBeforeTicketDeadline() {
        // Together with isMemberAfterTicketDeadline this splits normal members exactly in two by
        // the deadline flag; for any other userType both return false.
        return userType == TYPE_NORMAL && isBeforeLessonTicketDeadline;
    }

    /**
     * Mirror of isMemberBeforeTicketDeadline with the deadline flag negated.
     */
    public boolean isMemberAfterTicketDeadline() {
        return userType == TYPE_NORMAL && !isBeforeLessonTicketDeadline;
    }

    /**
     * プレミアムフラグの取得.
     *
     * @return プレミアムフラグ
     */
    public boolean isPremium() {
        // A userGrade of exactly 1 is enough on its own; otherwise customerType must be one of 2,
        // 3, 4 or 5. For example, userGrade 0 with customerType 5 gives true, while customerType 1
        // gives false.
        return userGrade == 1 || customerType == TYPE_PREMIUM_GUEST
                || customerType == TYPE_PREMIUM_TRIAL || customerType == TYPE_ORGANIZATION_ADMIN
                || customerType == TYPE_ORGANIZATION_NORMAL;
    }

    /**
     * 組織利用フラグの取得.
     *
     * @return 組織利用フラグ
     */
    public boolean isOrganization() {
        // Codes 4 and 5 only; since isPremium also accepts both, every organization user is
        // premium too, but isSpecial is false for them.
        return customerType == TYPE_ORGANIZATION_ADMIN || customerType == TYPE_ORGANIZATION_NORMAL;
    }

    /** Dルーム利用可否の取得 **/
    public boolean isUseDRoom() {
        return useDRoom;
    }

    /** プレミアムの利用期限切れ可否の取得 **/
    public boolean isPremiumTrialExpired() {
        return isPremiumTrialExpired;
    }

    /** 連続学習日数の取得 **/
    public StudyContinuous getStudyContinuous() {
        return studyContinuous;
    }

    /** ユーザの性別取得. */
    public boolean isMale() {
        // Compares iconId, not a gender field, with GENDER_MAN, which is 1; any other icon id,
        // including 0, gives false.
        return iconId == GENDER_MAN;
    }

    /** ユーザーアイコンのリソースIDの取得 */
    public int getUserIconResourceId() {
        // Looks up the UserIcon for the current iconId on each call and returns its resource id,
        // so setIconId changes the result.
        return UserIcon.fromIconId(iconId).getResId();
    }

    /**
     * Every setter changes a field that equals and hashCode use, so a User must not be changed
     * while it sits in a hash-based set or map, or it can no longer be found.
     */
    public void setId(String id) {
        this.id = id;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setCapMemberIdHash(String capMemberIdHash) {
        this.capMemberIdHash = capMemberIdHash;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setTargetCourseId(int targetCourseId) {
        this.targetCourseId = targetCourseId;
    }

    public void setTargetVolumeId(int targetVolumeId) {
        this.targetVolumeId = targetVolumeId;
    }

    public void setTargetLessonId(int targetLessonId) {
        this.targetLessonId = targetLessonId;
    }

    public void setHasTargetCourse(boolean hasTargetCourse) {
        this.hasTargetCourse = hasTargetCourse;
    }

    public void setTotalElapsedTime(double totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    public void setNumOfLessons(int numOfLessons) {
        this.numOfLessons = numOfLessons;
    }

    public void setNumOfRemainingLessons(int numOfRemainingLessons) {
        this.numOfRemainingLessons = numOfRemainingLessons;
    }

    public void setUseEmailMagazine(boolean useEmailMagazine) {
        this.useEmailMagazine = useEmailMagazine;
    }

    public void setUseKantanPayment(boolean useKantanPayment) {
        this.useKantanPayment = useKantanPayment;
    }

    public void setUseIAPPayment(boolean useIAPPayment) {
        this.useIAPPayment = useIAPPayment;
    }

    /**
     * Sets the field read by isLocked; the setter name keeps the is prefix of the field.
     */
    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    /**
     * Sets the flag returned by isTemporaryPasswordExpired.
     */
    public void setIsTemporaryPasswordExpired(boolean isTemporaryPasswordExpired) {
        this.isTemporaryPasswordExpired = isTemporaryPasswordExpired;
    }

    public void setWeeklyElapsedTimeSec(double weeklyElapsedTimeSec) {
        this.weeklyElapsedTimeSec = weeklyElapsedTimeSec;
    }

    /**
     * Changes the id behind both rank getters at once, since neither caches its lookup.
     */
    public void setWeeklyRankId(int weeklyRankId) {
        this.weeklyRankId = weeklyRankId;
    }

    public void setStudyTargetTimeSec(double studyTargetTimeSec) {
        this.studyTargetTimeSec = studyTargetTimeSec;
    }

    public void setIsAchieved(boolean isAchieved) {
        this.isAchieved = isAchieved;
    }

    /**
     * Flips the result of isMemberBeforeTicketDeadline and isMemberAfterTicketDeadline for normal
     * members.
     */
    public void setIsBeforeLessonTicketDeadline(boolean isBeforeLessonTicketDeadline) {
        this.isBeforeLessonTicketDeadline = isBeforeLessonTicketDeadline;
    }

    /**
     * Replaces the WeekStudyTime the constructor built, and null is accepted here.
     */
    public void setThisWeekStudyTime(WeekStudyTime thisWeekStudyTime) {
        this.thisWeekStudyTime = thisWeekStudyTime;
    }

    public void setLastWeekStudyTargetDetail(
            LastWeekStudyTargetDetail lastWeekStudyTargetDetail) {
        this.lastWeekStudyTargetDetail = lastWeekStudyTargetDetail;
    }

    public void setUseDRoom(boolean useDRoom) {
        this.useDRoom = useDRoom;
    }

    /**
     * Unlike most setters here, the name drops the is prefix, though it still sets
     * isPremiumTrialExpired.
     */
    public void setPremiumTrialExpired(boolean premiumTrialExpired) {
        isPremiumTrialExpired = premiumTrialExpired;
    }

    public void setStudyContinuous(StudyContinuous studyContinuous) {
        this.studyContinuous = studyContinuous;
    }

    /**
     * Folds the same 31 fields that equals compares, in declaration order, with the usual
     * multiply-by-31 step; int overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        // One scratch long is reused for the bit patterns of all three double fields.
        long temp;
        // A null field adds 0, which matches equals treating two nulls as equal.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + iconId;
        result = 31 * result + (capMemberIdHash != null ? capMemberIdHash.hashCode() : 0);
        result = 31 * result + userType;
        result = 31 * result + userGrade;
        result = 31 * result + customerType;
        result = 31 * result + targetCourseId;
        result = 31 * result + targetVolumeId;
        result = 31 * result + targetLessonId;
        // Each boolean adds 1 for true and 0 for false.
        result = 31 * result + (hasTargetCourse ? 1 : 0);
        temp = Double.doubleToLongBits(totalElapsedTime);
        // XOR of the high and low 32 bits of the double's bit pattern. For example, 1.0 has bits
        // 0x3FF0000000000000, so it adds 0x3FF00000, and 0.0 adds 0.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + numOfLessons;
        result = 31 * result + numOfRemainingLessons;
        result = 31 * result + (useEmailMagazine ? 1 : 0);
        result = 31 * result + (useKantanPayment ? 1 : 0);
        result = 31 * result + (useIAPPayment ? 1 : 0);
        result = 31 * result + (useIABPayment ? 1 : 0);
        result = 31 * result + (isLocked ? 1 : 0);
        result = 31 * result + (isTemporaryPasswordExpired ? 1 : 0);
        temp = Double.doubleToLongBits(weeklyElapsedTimeSec);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + weeklyRankId;
        temp = Double.doubleToLongBits(studyTargetTimeSec);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (isAchieved ? 1 : 0);
        result = 31 * result + (isBeforeLessonTicketDeadline ? 1 : 0);
        // Hashing goes into WeekStudyTime, so it must define hashCode in line with its equals for
        // User's own contract to hold.
        result = 31 * result + (thisWeekStudyTime != null ? thisWeekStudyTime.hashCode() : 0);
        result = 31 * result + (encourageMessages != null ? encourageMessages.hashCode() : 0);
        result = 31 * result + (lastWeekStudyTargetDetail != null ? lastWeekStudyTargetDetail
                .hashCode() : 0);
        result = 31 * result + (useDRoom ? 1 : 0);
        result = 31 * result + (isPremiumTrialExpired ? 1 : 0);
        result = 31 * result + (studyContinuous != null ? studyContinuous.hashCode() : 0);
        // Equal Users always give the same value here, since both methods read the same fields in
        // the same way.
        return result;
    }
}
