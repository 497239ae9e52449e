/*
 * Response wrapper that adds a list of GetOtherInfoData records to whatever Common supplies.
 */
package cd.ddhdXinyongdai.model;

import java.util.List;

public class GetOtherInfo extends Common{
    /**
     * Stays null until set; the getter hands back this same list reference.
     */
    public List<GetOtherInfoData> data;

    public List<GetOtherInfoData> getData() {
        return data;
    }

    public void setData(List<GetOtherInfoData> data) {
        this.data = data;
    }
}
