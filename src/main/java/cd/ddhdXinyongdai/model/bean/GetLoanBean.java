/*
 * Pairs the fields inherited from Common with one GetLoanBeanData payload held in data.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;
import cd.ddhdXinyongdai.model.GetLoanBeanData;

public class GetLoanBean extends Common{
    public GetLoanBeanData data;

    public GetLoanBeanData getData() {
        return data;
    }

    public void setData(GetLoanBeanData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String concatenation prints a null data as "null" instead of throwing.
        return "GetLoanBean{" +
                "data=" + data +
                '}';
    }
}
