/*
 * Maps a payment-method code string from an API response onto a fixed set of constants, and turns
 * each constant into display text and a logo drawable from Android resources. get() is the entry
 * point: it compares the raw text exactly against each constant's stored code and falls back to
 * None when nothing matches. The Context-taking getters switch on the constant and return an empty
 * string for constants they do not cover, and getImageResId returns NO_RESOURCE instead of
 * throwing, so callers get a value for every constant. isCarrierPay groups the three carrier
 * constants.
 */
package jp.prideno.android.domain.valueobject;

import android.content.Context;

import jp.prideno.android.R;

public enum PayMethod {
    Au("au"),
    Softbank("softbank"),
    Docomo("docomo"),
    Credit("credit"),
    Iap("IAP"),
    None("none");

    /**
     * Returned by getImageResId for Iap and None, which have no logo drawable.
     */
    public static final int NO_RESOURCE = -1;
    /**
     * Exact code that get() matches against; the comparison is case-sensitive, so Iap matches only
     * "IAP" and not "iap".
     */
    private String method;

    PayMethod(String method) {
        this.method = method;
    }

    /**
     * Scans values() in declaration order and returns the first exact match; any unmatched string
     * maps to None, e.g. "docomo" gives Docomo but "Docomo" gives None. A null argument throws
     * NullPointerException because equals is called on it.
     */
    public static PayMethod get(String apiResponse) {
        for (PayMethod payMethod : PayMethod.values()) {
            if (apiResponse.equals(payMethod.getMethod())) {
                return payMethod;
            }
        }
        return PayMethod.None;
    }

    public String getDetail(Context context) {
        switch (this) {
            case Au:
                return context.getString(R.string.pay_method__detail_au);
            case Softbank:
                return context.getString(R.string.pay_method__detail_softbank);
            case Docomo:
                return context.getString(R.string.pay_method__detail_docomo);
            case Credit:
                return context.getString(R.string.pay_method__detail_credit);
            case Iap:
                return context.getString(R.string.pay_method__detail_iap);
            default:
                return "";
        }
    }

    /**
     * Iap has no case here, so like None it falls to the default and yields NO_RESOURCE.
     */
    public int getImageResId() {
        switch (this) {
            case Au:
                return R.drawable.logo_au;
            case Softbank:
                return R.drawable.logo_softbank;
            case Docomo:
                return R.drawable.logo_docomo;
            case Credit:
                return R.drawable.logo_credit_payment;
            default:
                return NO_RESOURCE;
        }
    }

    /**
     * The three carriers share one kind string; Iap and None get an empty string.
     */
    public String getKind(Context context) {
        switch (this) {
            case Au:
            case Softbank:
            case Docomo:
                return context.getString(R.string.pay_method__kind_carier);
            case Credit:
                return context.getString(R.string.pay_method__kind_credit);
            default:
                return "";
        }
    }

    public String getLongName(Context context) {
        switch (this) {
            case Au:
                return context.getString(R.string.pay_method__long_name_au);
            case Softbank:
                return context.getString(R.string.pay_method__long_name_softbank);
            case Docomo:
                return context.getString(R.string.pay_method__long_name_docomo);
            case Credit:
                return context.getString(R.string.pay_method__long_name_credit);
            case Iap:
                return context.getString(R.string.pay_method__long_name_iap);
            default:
                return "";
        }
    }

    public String getMethod() {
        return method;
    }

    public String getName(Context context) {
        switch (this) {
            case Au:
                return context.getString(R.string.pay_method__name_au);
            case Softbank:
                return context.getString(R.string.pay_method__name_softbank);
            case Docomo:
                return context.getString(R.string.pay_method__name_docomo);
            case Credit:
                return context.getString(R.string.pay_method__name_credit);
            case Iap:
                return context.getString(R.string.pay_method__name_iap);
            default:
                return "";
        }
    }

    /**
     * Every constant is listed, but Java still requires the trailing return after a switch
     * statement on an enum.
     */
    public boolean isCarrierPay() {
        switch (this) {
            case Au:
            case Docomo:
            case Softbank:
                return true;
            case Credit:
            case Iap:
            case None:
                return false;
        }
        return false;
    }
}
