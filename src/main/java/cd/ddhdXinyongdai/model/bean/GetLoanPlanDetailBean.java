/*
 * Combines Common's inherited fields with one GetLoanPlanDetailBeanData payload, reachable through
 * the public field or through the getter and setter.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.GetLoanPlanDetailBeanData;

public class GetLoanPlanDetailBean extends Common {
    public GetLoanPlanDetailBeanData data;

    public GetLoanPlanDetailBeanData getData() {
        return data;
    }

    public void setData(GetLoanPlanDetailBeanData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // If data is null, the output reads GetLoanPlanDetailBean{data=null}; otherwise it embeds
        // data's own toString.
        return "GetLoanPlanDetailBean{" +
                "data=" + data +
                '}';
    }
}
