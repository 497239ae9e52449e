/*
 * Groups the option lists and detail record for a house-information response into one mutable
 * holder. Seven fields are lists of model types and one is a list of strings. Most fields are
 * public and also have a getter and setter, so reading the field and calling the getter return the
 * same reference. The class declares no toString, so it prints with Object's default
 * class-name-and-hash form rather than its contents.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataHasMortgageList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataHouseAgeList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataHouseCertificatePledgeList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataHouseLocationList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataInfoHouseDetail;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataObligeerList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataStatusList;
import cd.ddhdXinyongdai.model.GetHouseInfoBeanDataTypeList;

import java.util.List;

public class GetHouseInfoBeanData {
    /**
     * Public with accessors: code may assign these lists directly or through the setters, and both
     * paths change the same field.
     */
    public List<GetHouseInfoBeanDataHasMortgageList> hasMortgageList;
    public List<GetHouseInfoBeanDataHouseAgeList> houseAgeList;
    public List<GetHouseInfoBeanDataHouseCertificatePledgeList> houseCertificatePledgeList;

    /**
     * Returns the stored reference itself, so changes made to the returned list are seen by later
     * callers.
     */
    public List<String> getSrcList() {
        return srcList;
    }

    public void setSrcList(List<String> srcList) {
        this.srcList = srcList;
    }

    /**
     * Unlike its neighbours, srcList is private, so code outside the class reaches it only through
     * getSrcList and setSrcList.
     */
    private List<String> srcList;
    public List<GetHouseInfoBeanDataHouseCertificatePledgeList> getHouseCertificatePledgeList() {
        return houseCertificatePledgeList;
    }

    /**
     * Stores the reference it is given without copying it, so the caller and this object share one
     * list.
     */
    public void setHouseCertificatePledgeList(List<GetHouseInfoBeanDataHouseCertificatePledgeList> houseCertificatePledgeList) {
        this.houseCertificatePledgeList = houseCertificatePledgeList;
    }

    public List<GetHouseInfoBeanDataObligeerList> obligeerList;

    public List<GetHouseInfoBeanDataObligeerList> getObligeerList() {
        return obligeerList;
    }

    public void setObligeerList(List<GetHouseInfoBeanDataObligeerList> obligeerList) {
        this.obligeerList = obligeerList;
    }

    public List<GetHouseInfoBeanDataHouseLocationList> houseLocationList;
    /**
     * Package-private, so code outside cd.ddhdXinyongdai.model.bean must use getInfoHouseDetail
     * and setInfoHouseDetail.
     */
    GetHouseInfoBeanDataInfoHouseDetail infoHouseDetail;
    public List<GetHouseInfoBeanDataHouseAgeList> getHouseAgeList() {
        return houseAgeList;
    }

    public void setHouseAgeList(List<GetHouseInfoBeanDataHouseAgeList> houseAgeList) {
        this.houseAgeList = houseAgeList;
    }

    public List<GetHouseInfoBeanDataHouseLocationList> getHouseLocationList() {
        return houseLocationList;
    }

    public void setHouseLocationList(List<GetHouseInfoBeanDataHouseLocationList> houseLocationList) {
        this.houseLocationList = houseLocationList;
    }

    public List<GetHouseInfoBeanDataStatusList> statusList;

    public List<GetHouseInfoBeanDataStatusList> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<GetHouseInfoBeanDataStatusList> statusList) {
        this.statusList = statusList;
    }

    public List<GetHouseInfoBeanDataHasMortgageList> getHasMortgageList() {
        return hasMortgageList;
    }

    public void setHasMortgageList(List<GetHouseInfoBeanDataHasMortgageList> hasMortgageList) {
        this.hasMortgageList = hasMortgageList;
    }

    public List<GetHouseInfoBeanDataTypeList> typeList;
    public List<GetHouseInfoBeanDataTypeList> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<GetHouseInfoBeanDataTypeList> typeList) {
        this.typeList = typeList;
    }

    public GetHouseInfoBeanDataInfoHouseDetail getInfoHouseDetail() {
        return infoHouseDetail;
    }

    public void setInfoHouseDetail(GetHouseInfoBeanDataInfoHouseDetail infoHouseDetail) {
        this.infoHouseDetail = infoHouseDetail;
    }
}
