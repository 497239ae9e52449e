/*
 * Response wrapper that adds one ShowSubmitLoanCarData payload to what Common supplies.
 */
package cd.ddhdXinyongdai.model;

public class ShowSubmitLoanCar extends Common{
    /**
     * Package-private, so code outside this package uses getData and setData.
     */
    ShowSubmitLoanCarData data;

    public ShowSubmitLoanCarData getData() {
        return data;
    }

    public void setData(ShowSubmitLoanCarData data) {
        this.data = data;
    }
}
