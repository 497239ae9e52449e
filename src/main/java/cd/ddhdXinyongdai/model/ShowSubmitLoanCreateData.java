/*
 * Holds the submission view for one loan application: a scheme, four lists of entries built from
 * types in the bean package, a flag string, progress text and a completion flag string. All fields
 * are public and reachable through getters and setters that neither copy nor check anything. A
 * list never assigned stays null, so callers must tell null apart from an empty list. toString
 * prints the four lists and the two text values.
 */
package cd.ddhdXinyongdai.model;

import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfoexaminationList;
import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfolocationList;
import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfosignContractList;
import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfosubmitDatumList;

import java.util.List;

public class ShowSubmitLoanCreateData {
    /**
     * The same type that ShowSubmitLoanCarData uses for its scheme.
     */
    public ShowSubmitLoanCreateDataSchemeVo schemeVo;
    //签约图片
    public List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfosignContractList> signContractList;
    //提交资料图片
    public List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfosubmitDatumList> submitDatumList;
    //见面地点
    public List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfolocationList> locationList;
    //是否是拿本走人
    public String isNothingPerson;
    //考察结果图片
    public List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfoexaminationList> examinationList;

    //进度百分比
    public String percentStr;

    //是否显示完成提交请求
    public String showCompleteOrNot;

    /**
     * Returns the text as stored; the flag is not a boolean, so callers compare strings.
     */
    public String getIsNothingPerson() {
        return isNothingPerson;
    }

    public void setIsNothingPerson(String isNothingPerson) {
        this.isNothingPerson = isNothingPerson;
    }

    /**
     * Returns null when no scheme has been assigned.
     */
    public ShowSubmitLoanCreateDataSchemeVo getSchemeVo() {
        return schemeVo;
    }

    public void setSchemeVo(ShowSubmitLoanCreateDataSchemeVo schemeVo) {
        this.schemeVo = schemeVo;
    }

    /**
     * This getter and those for the other lists return the stored list reference, so edits made
     * through it change this object.
     */
    public List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfosignContractList> getSignContractList() {
        return signContractList;
    }

    public void setSignContractList(List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfosignContractList> signContractList) {
        this.signContractList = signContractList;
    }

    public List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfosubmitDatumList> getSubmitDatumList() {
        return submitDatumList;
    }

    /**
     * Stores the reference as given; passing null clears the list.
     */
    public void setSubmitDatumList(List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfosubmitDatumList> submitDatumList) {
        this.submitDatumList = submitDatumList;
    }

    public List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfolocationList> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfolocationList> locationList) {
        this.locationList = locationList;
    }

    /**
     * May return null even after other lists have been filled in, since each list is set on its
     * own.
     */
    public List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfoexaminationList> getExaminationList() {
        return examinationList;
    }

    public void setExaminationList(List<GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfoexaminationList> examinationList) {
        this.examinationList = examinationList;
    }

    /**
     * Progress stays as text here; numeric use needs a parse by the caller.
     */
    public String getPercentStr() {
        return percentStr;
    }

    public void setPercentStr(String percentStr) {
        this.percentStr = percentStr;
    }

    /**
     * Returns the stored text of the completion flag, which is not a boolean.
     */
    public String getShowCompleteOrNot() {
        return showCompleteOrNot;
    }

    public void setShowCompleteOrNot(String showCompleteOrNot) {
        this.showCompleteOrNot = showCompleteOrNot;
    }

    /**
     * Lists print through their own toString, so a null list shows as signContractList=null with
     * no quotes, while the two text fields appear quoted.
     */
    @Override
    public String toString() {
        return "ShowSubmitLoanCreateData{" +
                "signContractList=" + signContractList +
                ", submitDatumList=" + submitDatumList +
                ", locationList=" + locationList +
                ", examinationList=" + examinationList +
                ", percentStr='" + percentStr + '\'' +
                ", showCompleteOrNot='" + showCompleteOrNot + '\'' +
                '}';
    }
}
