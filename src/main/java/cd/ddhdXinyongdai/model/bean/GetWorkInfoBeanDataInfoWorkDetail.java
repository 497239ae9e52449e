/*
 * Pairs a customer-detail record with a work-detail record under one object, with a getter and
 * setter for each. The two fields are independent and neither setter touches the other.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.GetWorkInfoBeanDataInfoWorkDetailCustomerDetail;
import cd.ddhdXinyongdai.model.GetWorkInfoBeanDataInfoWorkDetailWorkDetail;

public class GetWorkInfoBeanDataInfoWorkDetail {
    /**
     * Both fields are package-private, so outside code uses the accessors; the class declares no
     * toString, so printing it shows only the class name and hash.
     */
    GetWorkInfoBeanDataInfoWorkDetailCustomerDetail customerDetail;

    GetWorkInfoBeanDataInfoWorkDetailWorkDetail workDetail;

    public GetWorkInfoBeanDataInfoWorkDetailWorkDetail getWorkDetail() {
        return workDetail;
    }

    public void setWorkDetail(GetWorkInfoBeanDataInfoWorkDetailWorkDetail workDetail) {
        this.workDetail = workDetail;
    }

    public GetWorkInfoBeanDataInfoWorkDetailCustomerDetail getCustomerDetail() {
        return customerDetail;
    }

    public void setCustomerDetail(GetWorkInfoBeanDataInfoWorkDetailCustomerDetail customerDetail) {
        this.customerDetail = customerDetail;
    }
}
