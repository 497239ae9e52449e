/*
 * Combines Common's inherited fields with one GetPicInfoBeanData payload held in data.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

public class GetPicInfoBean extends Common {
    public GetPicInfoBeanData data;

    public GetPicInfoBeanData getData() {
        return data;
    }

    public void setData(GetPicInfoBeanData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A null data prints as "null" here rather than causing an exception.
        return "GetPicInfoBean{" +
                "data=" + data +
                '}';
    }
}
