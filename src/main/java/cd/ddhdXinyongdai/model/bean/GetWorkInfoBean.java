/*
 * Combines Common's inherited fields with a GetWorkInfoBeanData payload, whose own toString lists
 * all of its work fields.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

public class GetWorkInfoBean extends Common{

    public GetWorkInfoBeanData data;

    public GetWorkInfoBeanData getData() {
        return data;
    }

    public void setData(GetWorkInfoBeanData data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // Relies on GetWorkInfoBeanData.toString for the contents of data; a null data prints as
        // "null".
        return "GetWorkInfoBean{" +
                "data=" + data +
                '}';
    }
}
