/*
 * Response wrapper that adds one ShowSubmitLoanCreateData payload to what Common supplies.
 */
package cd.ddhdXinyongdai.model;

public class ShowSubmitLoanCreate extends Common{
    /**
     * Package-private, so code outside this package goes through the accessors.
     */
    ShowSubmitLoanCreateData data;

    public ShowSubmitLoanCreateData getData() {
        return data;
    }

    public void setData(ShowSubmitLoanCreateData data) {
        this.data = data;
    }
}
