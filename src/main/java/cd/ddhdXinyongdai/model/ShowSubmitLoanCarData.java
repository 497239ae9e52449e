/*
 * Holds the vehicle-loan submission view: a scheme, a flag string, a list of pledged vehicles,
 * progress text and a completion flag string. It shares its schemeVo type with
 * ShowSubmitLoanCreateData. All values are public, unchecked and null until assigned.
 */
package cd.ddhdXinyongdai.model;

import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyAutoInfoAutoAddInfoPledgeVehicleList;

import java.util.List;

public class ShowSubmitLoanCarData {
    /**
     * The same type that ShowSubmitLoanCreateData uses for its scheme.
     */
    public ShowSubmitLoanCreateDataSchemeVo schemeVo;
    /**
     * A String rather than a boolean, so callers compare its text.
     */
    public String isNothingPerson;
    //抵押车辆信息
    public List<GetLoanDetailBeanDataLoanApplyAutoInfoAutoAddInfoPledgeVehicleList> pledgeVehicleList;
    //进度百分比
    public String percentStr;

    /**
     * Reads showCompleteOrNot, which is declared just below this setter.
     */
    public String getShowCompleteOrNot() {
        return showCompleteOrNot;
    }

    public void setShowCompleteOrNot(String showCompleteOrNot) {
        this.showCompleteOrNot = showCompleteOrNot;
    }

    //是否显示完成提交请求
    public String showCompleteOrNot;
    /**
     * Returns the stored reference; a null here means no scheme has been set.
     */
    public ShowSubmitLoanCreateDataSchemeVo getSchemeVo() {
        return schemeVo;
    }

    public void setSchemeVo(ShowSubmitLoanCreateDataSchemeVo schemeVo) {
        this.schemeVo = schemeVo;
    }

    public String getIsNothingPerson() {
        return isNothingPerson;
    }

    public void setIsNothingPerson(String isNothingPerson) {
        this.isNothingPerson = isNothingPerson;
    }

    /**
     * Returns the list itself, so changes made by the caller show through this object.
     */
    public List<GetLoanDetailBeanDataLoanApplyAutoInfoAutoAddInfoPledgeVehicleList> getPledgeVehicleList() {
        return pledgeVehicleList;
    }

    public void setPledgeVehicleList(List<GetLoanDetailBeanDataLoanApplyAutoInfoAutoAddInfoPledgeVehicleList> pledgeVehicleList) {
        this.pledgeVehicleList = pledgeVehicleList;
    }

    /**
     * Progress is held as text, so any numeric use requires parsing first.
     */
    public String getPercentStr() {
        return percentStr;
    }

    public void setPercentStr(String percentStr) {
        this.percentStr = percentStr;
    }
}
