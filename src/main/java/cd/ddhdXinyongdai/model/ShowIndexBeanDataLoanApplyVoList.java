package cd.ddhdXinyongdai.model;

/**
 * 首页的借款申请，与我的贷款列表中的申请相同
 */
public class ShowIndexBeanDataLoanApplyVoList extends GetLoanBeanDataDemandList {
}
