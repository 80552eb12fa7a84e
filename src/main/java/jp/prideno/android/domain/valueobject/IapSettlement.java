/*
 * Mutable record of one in-app purchase settlement: a payment method string, an integer price in
 * yen and a submission date kept as a raw string. No setter validates or parses its input.
 */
package jp.prideno.android.domain.valueobject;

public class IapSettlement {
    private String payMethod;
    private int priceYen;
    private String submissionDate;

    public String getPayMethod() {
        return payMethod;
    }

    public int getPriceYen() {
        return priceYen;
    }

    public String getSubmissionDate() {
        return submissionDate;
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
