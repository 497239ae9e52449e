package cd.ddhdXinyongdai.model;

/**
 * 第三方机构的报价方案
 */
public class ShowThirdSchemesData extends GetLoanPlanListBeanDataLpvList {
}
