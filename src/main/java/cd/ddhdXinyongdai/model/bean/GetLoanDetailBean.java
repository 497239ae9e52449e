/*
 * Carries a GetLoanDetailBeanData payload; the class defines only a getter, so writers set the
 * public field directly.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

/**
 * 借款详情
 */
public class GetLoanDetailBean extends Common{
    public GetLoanDetailBeanData data;

    public GetLoanDetailBeanData getData() {
        return data;
    }
}
