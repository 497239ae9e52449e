/*
 * Adds four read-only text fields to everything GetLoanBeanDataDemandList holds.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.GetLoanBeanDataDemandList;

/**
 * 一笔申请的详情：期限（月）、用途、状态文字和资料完成度
 */
public class GetLoanDetailBeanData extends GetLoanBeanDataDemandList {
    /**
     * Every field is a String kept as received, so a caller that needs a number or percentage must
     * parse it.
     */
    public String timeLimit;
    public String useTypeName;
    public String stateName;
    public String percentStr;

    public String getTimeLimit() {
        return timeLimit;
    }

    public String getUseTypeName() {
        return useTypeName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getPercentStr() {
        return percentStr;
    }
}
