/*
 * Wraps the lpvList of GetLoanPlanListBeanDataLpvList items; the setter keeps the caller's list
 * reference, not a copy.
 */
package cd.ddhdXinyongdai.model;

import java.util.List;

public class GetLoanPlanListBeanData {

    public List<GetLoanPlanListBeanDataLpvList> lpvList;


    public List<GetLoanPlanListBeanDataLpvList> getLpvList() {
        return lpvList;
    }

    public void setLpvList(List<GetLoanPlanListBeanDataLpvList> lpvList) {
        this.lpvList = lpvList;
    }
}
