/*
 * Holds one GetLoanPlanListBeanData payload in addition to the fields inherited from Common.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.GetLoanPlanListBeanData;

public class GetLoanPlanListBean extends Common {

    /**
     * Private, unlike the data field in sibling beans, so only getData and setData can reach it.
     */
    private GetLoanPlanListBeanData data;

    public GetLoanPlanListBeanData getData() {
        return data;
    }

    public void setData(GetLoanPlanListBeanData data) {
        this.data = data;
    }
}
