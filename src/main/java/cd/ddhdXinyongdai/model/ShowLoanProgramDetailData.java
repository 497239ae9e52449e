/*
 * Single-field holder for a ShowLoanProgramDetailDataLoanProgramVo, reached through
 * getLoanProgramVo.
 */
package cd.ddhdXinyongdai.model;

public class ShowLoanProgramDetailData {
    /**
     * Package-private, so code outside this package must use the getter and setter.
     */
    ShowLoanProgramDetailDataLoanProgramVo loanProgramVo;

    public ShowLoanProgramDetailDataLoanProgramVo getLoanProgramVo() {
        return loanProgramVo;
    }

    public void setLoanProgramVo(ShowLoanProgramDetailDataLoanProgramVo loanProgramVo) {
        this.loanProgramVo = loanProgramVo;
    }
}
