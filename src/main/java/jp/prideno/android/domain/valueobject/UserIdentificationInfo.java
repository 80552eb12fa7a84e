/*
 * Mutable holder for one user's identity values and account flags, all filled by the constructor.
 * userId, customerType, userType, userGrade, hasTargetCourse and targetCourseId have getters only,
 * so they are fixed after construction. capMemberIdHash and every other boolean flag also have
 * setters and can be changed later. There is no logic beyond storing and returning values.
 */
package jp.prideno.android.domain.valueobject;

public class UserIdentificationInfo {

    private String userId;

    private int customerType;

    private int userType;

    private int userGrade;

    private boolean hasTargetCourse;

    /**
     * Stored separately from hasTargetCourse; nothing in this class checks whether targetCourseId
     * means anything when hasTargetCourse is false.
     */
    private int targetCourseId;

    private String capMemberIdHash;

    private boolean isMember;

    private boolean isPremium;

    private boolean isOrganization;

    private boolean isSpecial;

    private boolean isPremiumTrialExpired;

    private boolean useDRoom;

    private boolean useKantanPayment;

    private boolean useIapPayment;

    private boolean useIabPayment;


    /**
     * Takes sixteen positional arguments, with long runs of the same type. Swapping two
     * neighbouring booleans or ints still compiles, so keep the order exactly as declared when you
     * call it.
     */
    public UserIdentificationInfo(String userId, int customerType, int userType, int userGrade, boolean hasTargetCourse,
            int targetCourseId, String capMemberIdHash, boolean isMember, boolean isPremium, boolean isOrganization,
            boolean isSpecial, boolean isPremiumTrialExpired, boolean useDRoom, boolean useKantanPayment,
            boolean useIapPayment, boolean useIabPayment) {
        this.userId = userId;
        this.customerType = customerType;
        this.userType = userType;
        this.userGrade = userGrade;
        this.hasTargetCourse = hasTargetCourse;
        this.targetCourseId = targetCourseId;
        this.capMemberIdHash = capMemberIdHash;
        this.isMember = isMember;
        this.isPremium = isPremium;
        this.isOrganization = isOrganization;
        this.isSpecial = isSpecial;
        this.isPremiumTrialExpired = isPremiumTrialExpired;
        this.useDRoom = useDRoom;
        this.useKantanPayment = useKantanPayment;
        this.useIapPayment = useIapPayment;
        this.useIabPayment = useIabPayment;
    }


    public String getCapMemberIdHash() {
        return capMemberIdHash;
    }

    public int getCustomerType() {
        return customerType;
    }

    public int getTargetCourseId() {
        return targetCourseId;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * The getter keeps the field's "has" prefix, which gives the name isHasTargetCourse.
     */
    public boolean isHasTargetCourse() {
        return hasTargetCourse;
    }

    public boolean isMember() {
        return isMember;
    }

    public boolean isOrganization() {
        return isOrganization;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public boolean isPremiumTrialExpired() {
        return isPremiumTrialExpired;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public boolean isUseDRoom() {
        return useDRoom;
    }

    public boolean isUseIabPayment() {
        return useIabPayment;
    }

    public boolean isUseIapPayment() {
        return useIapPayment;
    }

    public boolean isUseKantanPayment() {
        return useKantanPayment;
    }

    public void setCapMemberIdHash(String capMemberIdHash) {
        this.capMemberIdHash = capMemberIdHash;
    }

    /**
     * Named setMember, not setIsMember, but it writes the isMember field.
     */
    public void setMember(boolean member) {
        isMember = member;
    }

    public void setOrganization(boolean isOrganization) {
        this.isOrganization = isOrganization;
    }

    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * Writes isPremiumTrialExpired; it is independent of isPremium, and neither setter changes the
     * other.
     */
    public void setPremiumTrialExpired(boolean premiumTrialExpired) {
        isPremiumTrialExpired = premiumTrialExpired;
    }

    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    /**
     * The four feature and payment flags can each be set on their own; this class does not require
     * any combination of them.
     */
    public void setUseDRoom(boolean useDRoom) {
        this.useDRoom = useDRoom;
    }

    public void setUseIabPayment(boolean useIabPayment) {
        this.useIabPayment = useIabPayment;
    }

    public void setUseIapPayment(boolean useIapPayment) {
        this.useIapPayment = useIapPayment;
    }

    public void setUseKantanPayment(boolean useKantanPayment) {
        this.useKantanPayment = useKantanPayment;
    }
}
