/*
 * Response wrapper that adds one ShowSubmitLoanHouseData payload to what Common supplies.
 */
package cd.ddhdXinyongdai.model;

public class ShowSubmitLoanHouse extends Common{


    /**
     * Public and null until set; the getter returns this same reference.
     */
    public ShowSubmitLoanHouseData data;

    public ShowSubmitLoanHouseData getData() {
        return data;
    }

    public void setData(ShowSubmitLoanHouseData data) {
        this.data = data;
    }
}
