/*
 * Request body carrying the payment method, plan, campaign code and parental-consent flag for a
 * contract URL request, plus a device type. Every field has a getter and a setter, so any value
 * set by the constructor can still be replaced before the object is serialized.
 */
package jp.prideno.android.infra.authapi.request;

import com.google.gson.annotations.SerializedName;

public class GetKntnContractUrlRequest {
    private String payMethod;
    /**
     * Gson writes and reads this field under the key "planType", so renaming the Java field leaves
     * the JSON unchanged, while editing the annotation changes what the server sees.
     */
    @SerializedName("planType")
    private String premiumPlan;
    private String campaignCode;
    private boolean parentalConsent;
    private String deviceType;

    public GetKntnContractUrlRequest(String payMethod, String premiumPlan, String campaignCode, boolean parentalConsent) {
        this.payMethod = payMethod;
        this.premiumPlan = premiumPlan;
        this.campaignCode = campaignCode;
        this.parentalConsent = parentalConsent;
        // Callers never pass the device type; every new instance starts as "android" until
        // setDeviceType overwrites it.
        this.deviceType = "android";
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPremiumPlan() {
        return premiumPlan;
    }

    public boolean isParentalConsent() {
        return parentalConsent;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setParentalConsent(boolean parentalConsent) {
        this.parentalConsent = parentalConsent;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPremiumPlan(String premiumPlan) {
        this.premiumPlan = premiumPlan;
    }
}
