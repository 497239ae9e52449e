/*
 * Every value, including amount and state, is a string kept as received, so amount must be parsed
 * before any arithmetic. ShowIndexBeanDataLoanApplyVoList reuses this shape as it is.
 */
package cd.ddhdXinyongdai.model;

/**
 * 我的贷款列表中的一笔申请。amount 带两位小数，如 "50000.00"
 */
public class GetLoanBeanDataDemandList {
    public String id;
    public String amount;
    public String loanType;
    public String state;
    public String addTimeName;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getLoanType() {
        return loanType;
    }

    public String getState() {
        return state;
    }

    public String getAddTimeName() {
        return addTimeName;
    }
}
