/*
 * Mutable record of one settlement: a payment method, an integer price in yen and a settlement
 * date held as an unparsed string. The setters store values exactly as given.
 */
package jp.prideno.android.domain.valueobject;

public class KantanSettlement {
    private String payMethod;
    private int priceYen;
    private String settlementDate;

    public String getPayMethod() {
        return payMethod;
    }

    public int getPriceYen() {
        return priceYen;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPriceYen(int priceYen) {
        this.priceYen = priceYen;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }
}
