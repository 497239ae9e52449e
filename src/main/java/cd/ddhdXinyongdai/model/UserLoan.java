package cd.ddhdXinyongdai.model;

/**
 * 提交借款申请的结果，data 带新申请的 loanId
 */
public class UserLoan extends LoanDetail {
}
