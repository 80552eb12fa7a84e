/*
 * Caches the user's status in the private user_status file: ids, grade, user and customer type,
 * membership and premium flags, payment-method flags, and a target course. Each getter reads one
 * key with a fixed fallback: -1 for ints, false for booleans, an empty string for the member id
 * hash, and null for the user id. Each setter commits its single key synchronously. getUserId is
 * the only getter that also accepts a value stored as an int instead of a String. After clear(),
 * each getter returns its fallback.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ユーザのステータスを保持する
 */
public class UserStatusPreferences {

    private Context context;

    public UserStatusPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("user_status", Context.MODE_PRIVATE);
    }

    private static final String USER_ID = "user_id";
    private static final String CAP_MEMBER_ID_HASH = "cap_member_id_hash";
    private static final String USER_GRADE = "user_grade";
    private static final String IS_PREMIUM = "is_premium";
    private static final String IS_ORGANIZATION = "is_organization";
    private static final String IS_MEMBER = "is_member";
    /**
     * Unlike the other keys, this one is camelCase. The stored string must stay as it is, or saved
     * trial-expiry state reads as false.
     */
    private static final String IS_PREMIUM_TRIAL_EXPIRED = "isPremiumTrialExpired";
    private static final String TARGET_COURSE_ID = "target_course_id";
    private static final String HAS_TARGET_COURSE = "has_target_course";
    private static final String USE_IAB_PAYMENT = "use_iab_payment";
    private static final String USE_IAP_PAYMENT = "use_iap_payment";
    private static final String USE_KANTAN_PAYMENT = "use_kantan_payment";
    private static final String USE_DROOM = "use_droom";
    private static final String USER_TYPE = "user_type";
    private static final String CUSTOMER_TYPE = "customer_type";

    /**
     * IS_SPECIAL is declared just below; because it is a compile-time constant, its position in
     * the class does not matter.
     */
    public void setSpecial(boolean isSpecial) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_SPECIAL, isSpecial);
        editor.commit();
    }
    private static final String IS_SPECIAL = "is_special";

    public void setTargetCourseId(int courseId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(TARGET_COURSE_ID, courseId);
        editor.commit();
    }

    public void setUseDroom(boolean useDroom) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(USE_DROOM, useDroom);
        editor.commit();
    }

    /**
     * Each payment flag is a separate key, so several can be true at once; the class does not make
     * them exclusive.
     */
    public void setUseIabPayment(boolean useIabPayment) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(USE_IAB_PAYMENT, useIabPayment);
        editor.commit();
    }

    public void setUseIapPayment(boolean useIapPayment) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(USE_IAP_PAYMENT, useIapPayment);
        editor.commit();
    }

    public void setUseKantanPayment(boolean useKantanPayment) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(USE_KANTAN_PAYMENT, useKantanPayment);
        editor.commit();
    }

    /**
     * -1 is the getter's unset fallback, so a stored grade of -1 reads the same as no grade.
     */
    public void setUserGrade(int userGrade) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(USER_GRADE, userGrade);
        editor.commit();
    }

    /**
     * This always stores a String, so after this call getUserId returns the value from its first
     * branch.
     */
    public void setUserId(String userId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    public void setUserType(int userType) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(USER_TYPE, userType);
        editor.commit();
    }

    public void clear(){
        // Removes every key in user_status, including the payment flags and the user id. Other
        // files, such as token, are untouched.
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    public String getCapMemberIdHash() {
        // Falls back to an empty string rather than null, unlike getUserId.
        return getPreferences().getString(CAP_MEMBER_ID_HASH, "");
    }

    public int getCustomerType() {
        // Customer type and user type are plain ints here; this class does not interpret their
        // values.
        return getPreferences().getInt(CUSTOMER_TYPE, -1);
    }

    /**
     * Returns -1 when no course id was stored, regardless of what hasTargetCourse() reports,
     * because the two keys are set by separate setters.
     */
    public int getTargetCourseId() {
        return getPreferences().getInt(TARGET_COURSE_ID, -1);
    }

    public int getUserGrade() {
        return getPreferences().getInt(USER_GRADE, -1);
    }

    public String getUserId() {
        // SharedPreferences.getString throws ClassCastException when the key holds a non-String
        // value, which is how an int-stored id is detected. Example: a stored int 123 comes back
        // as "123". A stored int -1 cannot be told apart from a missing value and yields null.
        String userId = null;
        try {
            // String型で保存されている場合
            userId = getPreferences().getString(USER_ID, null);
        } catch (ClassCastException e) {
            // Int型で保存されている場合
            int intUserId = getPreferences().getInt(USER_ID, -1);
            if (intUserId != -1) {
                userId = String.valueOf(intUserId);
            }
        }
        return userId;
    }

    public int getUserType() {
        return getPreferences().getInt(USER_TYPE, -1);
    }

    public boolean hasTargetCourse() {
        return getPreferences().getBoolean(HAS_TARGET_COURSE, false);
    }

    /**
     * The member, organization, premium, trial-expiry and special flags are independent booleans;
     * nothing here derives one from another.
     */
    public boolean isMember() {
        return getPreferences().getBoolean(IS_MEMBER, false);
    }

    public boolean isOrganization() {
        return getPreferences().getBoolean(IS_ORGANIZATION, false);
    }

    public boolean isPremium() {
        return getPreferences().getBoolean(IS_PREMIUM, false);
    }

    public boolean isPremiumTrialExpired() {
        return getPreferences().getBoolean(IS_PREMIUM_TRIAL_EXPIRED, false);
    }

    public boolean isSpecial() {
        return getPreferences().getBoolean(IS_SPECIAL, false);
    }

    public boolean isUseDroom() {
        return getPreferences().getBoolean(USE_DROOM, false);
    }

    public boolean isUseIabPayment() {
        return getPreferences().getBoolean(USE_IAB_PAYMENT, false);
    }

    public boolean isUseIapPayment() {
        return getPreferences().getBoolean(USE_IAP_PAYMENT, false);
    }

    public boolean isUseKantanPayment() {
        return getPreferences().getBoolean(USE_KANTAN_PAYMENT, false);
    }

    public void setCapMemberIdHash(String capMemberIdHash) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CAP_MEMBER_ID_HASH, capMemberIdHash);
        editor.commit();
    }

    public void setCustomerType(int customerType) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(CUSTOMER_TYPE, customerType);
        editor.commit();
    }

    public void setHasTargetCourse(boolean hasTargetCourse) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_TARGET_COURSE, hasTargetCourse);
        editor.commit();
    }

    public void setMember(boolean isMember) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_MEMBER, isMember);
        editor.commit();
    }

    public void setOrganization(boolean isOrganization) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_ORGANIZATION, isOrganization);
        editor.commit();
    }

    public void setPremium(boolean isPremium) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_PREMIUM, isPremium);
        editor.commit();
    }

    public void setPremiumTrialExpired(boolean isPremiumTrialExpired) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_PREMIUM_TRIAL_EXPIRED, isPremiumTrialExpired);
        editor.commit();
    }
}
