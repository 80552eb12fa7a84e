/*
 * Mutable holder for a subscription contract: price in yen, payment method, a double-billing
 * warning flag, and next-payment and submission dates. It has only the implicit no-argument
 * constructor, so fields stay false, null or 0 until set.
 */
package jp.prideno.android.domain.valueobject;

public class Contract {

    private boolean hasDoubleBillingWarning;
    /**
     * Dates are kept as plain strings; nothing here parses or checks their format.
     */
    private String nextPaymentDate;
    private String payMethod;
    private int priceYen;
    private String submissionDate;

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public int getPriceYen() {
        return priceYen;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public boolean isHasDoubleBillingWarning() {
        return hasDoubleBillingWarning;
    }

    public void setHasDoubleBillingWarning(boolean hasDoubleBillingWarning) {
        this.hasDoubleBillingWarning = hasDoubleBillingWarning;
    }

    public void setNextPaymentDate(String nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPriceYen(int priceYen) {
        this.priceYen = priceYen;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }
}
