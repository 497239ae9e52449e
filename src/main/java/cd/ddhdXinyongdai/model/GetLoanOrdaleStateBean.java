/*
 * Response wrapper extending Common whose data is a list of GetLoanOrdaleStateBeanData entries,
 * read and replaced whole.
 */
package cd.ddhdXinyongdai.model;

import java.util.List;

public class GetLoanOrdaleStateBean extends Common{

    public List<GetLoanOrdaleStateBeanData> data;


    public List<GetLoanOrdaleStateBeanData> getData() {
        return data;
    }

    public void setData(List<GetLoanOrdaleStateBeanData> data) {
        this.data = data;
    }

}
