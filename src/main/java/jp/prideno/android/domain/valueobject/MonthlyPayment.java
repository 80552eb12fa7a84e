/*
 * Groups a contract with IAP and Kantan settlement lists, keeping and returning the caller's
 * references as they are.
 */
package jp.prideno.android.domain.valueobject;

import java.util.List;

public class MonthlyPayment {
    private Contract contract;
    private List<IapSettlement> iapSettlements;
    private List<KantanSettlement> kantanSettlements;

    public MonthlyPayment(Contract contract, List<IapSettlement> iapSettlements, List<KantanSettlement> kantanSettlements) {
        this.contract = contract;
        this.iapSettlements = iapSettlements;
        this.kantanSettlements = kantanSettlements;
    }

    public Contract getContract() {
        return contract;
    }

    public List<IapSettlement> getIapSettlements() {
        return iapSettlements;
    }

    public List<KantanSettlement> getKantanSettlements() {
        return kantanSettlements;
    }

    /**
     * Returns true when either list is non-null and non-empty, checking the IAP list first, and a
     * null list counts as empty. For example, a null IAP list with one Kantan entry gives true,
     * and two null lists give false.
     */
    public boolean hasHistories() {
        if (iapSettlements != null && iapSettlements.size() > 0) {
            return true;
        } else if (kantanSettlements != null && kantanSettlements.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public void setIapSettlements(List<IapSettlement> iapSettlements) {
        this.iapSettlements = iapSettlements;
    }

    public void setKantanSettlements(List<KantanSettlement> kantanSettlements) {
        this.kantanSettlements = kantanSettlements;
    }
}
