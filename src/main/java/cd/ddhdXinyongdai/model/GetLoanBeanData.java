/*
 * Wraps one list, applyVoList, of GetLoanBeanDataDemandList items; the setter stores the caller's
 * list reference as is.
 */
package cd.ddhdXinyongdai.model;

import java.util.List;

public class GetLoanBeanData {

    public List<GetLoanBeanDataDemandList> applyVoList;

    public List<GetLoanBeanDataDemandList> getApplyVoList() {
        return applyVoList;
    }

    public void setApplyVoList(List<GetLoanBeanDataDemandList> applyVoList) {
        this.applyVoList = applyVoList;
    }
}
