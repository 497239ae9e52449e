/*
 * Groups one credit-info payload: a list of strings, three lists of types from the group package
 * and one detail object from the bean package. Each field has a getter and setter that store or
 * return the same reference, so a list passed in or read out is shared, not copied, and a change
 * made through either side is seen by both.
 */
package cd.ddhdXinyongdai.model;

import cd.ddhdXinyongdai.model.bean.GetCreaditInfoDataInfoCreditDetail;
import cd.ddhdXinyongdai.model.group.GetCreaditInfoDataBadnessRecordList;
import cd.ddhdXinyongdai.model.group.GetCreaditInfoDataCurOverdueList;
import cd.ddhdXinyongdai.model.group.GetCreaditInfoDataHasCreditList;

import java.util.List;

public class GetCreaditInfoData {

    /**
     * Unlike the other three lists, this one holds plain strings rather than group objects.
     */
    public List<String> srcList;
    public List<GetCreaditInfoDataCurOverdueList> curOverdueList;
    public List<GetCreaditInfoDataHasCreditList> hasCreditList;
    /**
     * A single object, not a list; it stays null until setInfoCreditDetail is called.
     */
    public GetCreaditInfoDataInfoCreditDetail infoCreditDetail;
    public List<GetCreaditInfoDataBadnessRecordList> badnessRecordList;

    public List<String> getSrcList() {
        return srcList;
    }

    public void setSrcList(List<String> srcList) {
        this.srcList = srcList;
    }

    public List<GetCreaditInfoDataCurOverdueList> getCurOverdueList() {
        return curOverdueList;
    }

    public void setCurOverdueList(List<GetCreaditInfoDataCurOverdueList> curOverdueList) {
        this.curOverdueList = curOverdueList;
    }

    public List<GetCreaditInfoDataHasCreditList> getHasCreditList() {
        return hasCreditList;
    }

    public void setHasCreditList(List<GetCreaditInfoDataHasCreditList> hasCreditList) {
        this.hasCreditList = hasCreditList;
    }

    public GetCreaditInfoDataInfoCreditDetail getInfoCreditDetail() {
        return infoCreditDetail;
    }

    public void setInfoCreditDetail(GetCreaditInfoDataInfoCreditDetail infoCreditDetail) {
        this.infoCreditDetail = infoCreditDetail;
    }

    public List<GetCreaditInfoDataBadnessRecordList> getBadnessRecordList() {
        return badnessRecordList;
    }

    public void setBadnessRecordList(List<GetCreaditInfoDataBadnessRecordList> badnessRecordList) {
        this.badnessRecordList = badnessRecordList;
    }

}
