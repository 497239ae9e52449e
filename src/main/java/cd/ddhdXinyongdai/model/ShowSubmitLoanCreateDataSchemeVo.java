package cd.ddhdXinyongdai.model;

/**
 * 申请页的方案：schemeUrl 为链接，schemePic 为图片
 */
public class ShowSubmitLoanCreateDataSchemeVo extends LoanUserOtherThirdSchemeList {
}
