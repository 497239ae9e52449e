/*
 * Response wrapper holding one LoanDetailData payload on top of what Common supplies.
 */
package cd.ddhdXinyongdai.model;

public class LoanDetail extends Common{
    /**
     * Package-private, so code outside this package reaches it only through getData and setData.
     */
    LoanDetailData data;

    public LoanDetailData getData() {
        return data;
    }

    public void setData(LoanDetailData data) {
        this.data = data;
    }

    /**
     * Delegates to the toString of data, or prints data=null when it is unset.
     */
    @Override
    public String toString() {
        return "LoanDetail{" +
                "data=" + data +
                '}';
    }
}
