/*
 * Combines Common's inherited fields with one ShowIndexBeanData payload, reachable through the
 * public field or the accessors.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

public class ShowIndexBean extends Common {
    public ShowIndexBeanData data;

    public ShowIndexBeanData getData() {
        return data;
    }

    public void setData(ShowIndexBeanData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Output takes the form ShowIndexBean{data=...}, and a null data prints as "null" rather
        // than throwing.
        return "ShowIndexBean{" +
                "data=" + data +
                '}';
    }
}
