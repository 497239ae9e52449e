/*
 * Holds the loanId of one loan, read through getLoanId.
 */
package cd.ddhdXinyongdai.model;

public class LoanDetailData {
    public String loanId;

    public String getLoanId() {
        return loanId;
    }
}
