/*
 * Premium subscription plans, each with an identifier and a billing type; the campaign plan shares
 * the yearly type and all yearly texts. fromIdentifier maps an identifier string to a plan. The
 * getters build price and description text from string resources, with the price formatted by
 * FormatUtils.formatWithGrouping.
 */
package jp.prideno.android.domain.valueobject;

import android.content.Context;

import jp.prideno.android.R;
import jp.prideno.android.util.FormatUtils;

public enum PremiumPlan {
    OneYearPlan("1_year", "1_year"),
    OneYearCampaign("1_year_campaign", "1_year"),
    OneMonthPlan("1_month", "1_month");

    private String identifier;
    private String type;

    PremiumPlan(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    /**
     * Exact, case-sensitive match; any unknown identifier, including null, falls back to
     * OneMonthPlan rather than failing.
     */
    public static PremiumPlan fromIdentifier(String identifier) {
        for (PremiumPlan plan : PremiumPlan.values()) {
            if (plan.getIdentifier().equals(identifier)) {
                return plan;
            }
        }
        return OneMonthPlan;
    }

    /**
     * OneMonthPlan has no detail text and gets null, not an empty string.
     */
    public String getDetail(Context context) {
        switch (this) {
            case OneYearPlan:
            case OneYearCampaign:
                return context.getString(R.string.pre_register_premium_confirm__yearly_plan_detail);
            case OneMonthPlan:
                return null;
        }
        return null;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * The same amount is formatted either way; only the wrapping string resource differs between
     * yearly and monthly plans.
     */
    public String getPayment(Context context, int premiumPriceAmount) {
        switch (this) {
            case OneYearPlan:
            case OneYearCampaign:
                return context.getString(R.string.pre_register_premium_confirm__yearly_yen, FormatUtils.formatWithGrouping(premiumPriceAmount));
            case OneMonthPlan:
                return context.getString(R.string.pre_register_premium_confirm__monthly_yen, FormatUtils.formatWithGrouping(premiumPriceAmount));
        }
        // Unreachable for the current constants, but required after a switch statement on an enum.
        return "";
    }

    public String getPaymentDescription(Context context) {
        switch (this) {
            case OneYearPlan:
            case OneYearCampaign:
                return context.getString(R.string.pre_register_premium_confirm__yearly_payment);
            case OneMonthPlan:
                return context.getString(R.string.pre_register_premium_confirm__monthly_payment);
        }
        // Unreachable for the current constants, but required by the compiler.
        return "";
    }

    public String getType() {
        return type;
    }
}
