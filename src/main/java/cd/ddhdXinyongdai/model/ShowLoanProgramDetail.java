/*
 * Response wrapper that adds one ShowLoanProgramDetailData payload to what Common supplies.
 */
package cd.ddhdXinyongdai.model;

public class ShowLoanProgramDetail extends Common {


    /**
     * Public and null until set, so a caller should check it before reading loanProgramVo through
     * it.
     */
    public ShowLoanProgramDetailData data;

    public ShowLoanProgramDetailData getData() {
        return data;
    }

    public void setData(ShowLoanProgramDetailData data) {
        this.data = data;
    }
}
