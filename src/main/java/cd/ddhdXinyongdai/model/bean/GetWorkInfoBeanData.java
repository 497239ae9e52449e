/*
 * Gathers the work-information response into one mutable holder: eleven lists and one nested
 * infoWorkDetail record. Nine of the lists hold option types, and two, srcList and srcList1, hold
 * plain strings. Each field has a getter and a setter that read and store the same reference, with
 * no copying and no null checks. The nested record's class declares no toString, so toString shows
 * it only in Object's default form.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.GetWorkInfoBeanDataPayTypeList;
import cd.ddhdXinyongdai.model.group.GetWorkInfoBeanDataAvgMonthIncomeList;
import cd.ddhdXinyongdai.model.group.GetWorkInfoBeanDataCompanyTypeList;
import cd.ddhdXinyongdai.model.group.GetWorkInfoBeanDataJobLetterList;
import cd.ddhdXinyongdai.model.group.GetWorkInfoBeanDataLocalGjjList;
import cd.ddhdXinyongdai.model.group.GetWorkInfoBeanDataLocalSbList;
import cd.ddhdXinyongdai.model.group.GetWorkInfoBeanDataMonWorkFundList;
import cd.ddhdXinyongdai.model.group.GetWorkInfoBeanDataPaymentUnitList;
import cd.ddhdXinyongdai.model.group.GetWorkInfoBeanDataProfessionList;
import cd.ddhdXinyongdai.model.group.GetWorkInfoBeanDataShopOnlineList;

import java.util.List;

public class GetWorkInfoBeanData {

    /**
     * Public like most fields here, so direct assignment and setProfessionList have the same
     * effect.
     */
    public List<GetWorkInfoBeanDataProfessionList> professionList;

    /**
     * Returns the stored list itself, so changes to it show up in this object and in toString.
     */
    public List<GetWorkInfoBeanDataProfessionList> getProfessionList() {
        return professionList;
    }

    public void setProfessionList(List<GetWorkInfoBeanDataProfessionList> professionList) {
        this.professionList = professionList;
    }

    public List<GetWorkInfoBeanDataMonWorkFundList> monWorkFundList;
    public List<GetWorkInfoBeanDataAvgMonthIncomeList> avgMonthIncomeList;
    public List<GetWorkInfoBeanDataShopOnlineList> shopOnlineList;
    public List<GetWorkInfoBeanDataLocalGjjList> localGjjList;

    public List<GetWorkInfoBeanDataMonWorkFundList> getMonWorkFundList() {
        return monWorkFundList;
    }

    public void setMonWorkFundList(List<GetWorkInfoBeanDataMonWorkFundList> monWorkFundList) {
        this.monWorkFundList = monWorkFundList;
    }

    public List<GetWorkInfoBeanDataAvgMonthIncomeList> getAvgMonthIncomeList() {
        return avgMonthIncomeList;
    }

    public void setAvgMonthIncomeList(List<GetWorkInfoBeanDataAvgMonthIncomeList> avgMonthIncomeList) {
        this.avgMonthIncomeList = avgMonthIncomeList;
    }

    public List<GetWorkInfoBeanDataShopOnlineList> getShopOnlineList() {
        return shopOnlineList;
    }

    public void setShopOnlineList(List<GetWorkInfoBeanDataShopOnlineList> shopOnlineList) {
        this.shopOnlineList = shopOnlineList;
    }

    public List<GetWorkInfoBeanDataLocalGjjList> getLocalGjjList() {
        return localGjjList;
    }

    public void setLocalGjjList(List<GetWorkInfoBeanDataLocalGjjList> localGjjList) {
        this.localGjjList = localGjjList;
    }

    /**
     * srcList1 and srcList are separate, unrelated fields; setting one leaves the other unchanged.
     */
    public List<String> srcList1;
    public List<GetWorkInfoBeanDataJobLetterList> jobLetterList;

    public List<String> getSrcList1() {
        return srcList1;
    }

    public void setSrcList1(List<String> srcList1) {
        this.srcList1 = srcList1;
    }

    public List<GetWorkInfoBeanDataJobLetterList> getJobLetterList() {
        return jobLetterList;
    }

    public void setJobLetterList(List<GetWorkInfoBeanDataJobLetterList> jobLetterList) {
        this.jobLetterList = jobLetterList;
    }

    public List<String> srcList;
    public List<GetWorkInfoBeanDataLocalSbList> localSbList;

    public List<String> getSrcList() {
        return srcList;
    }

    public void setSrcList(List<String> srcList) {
        this.srcList = srcList;
    }

    public List<GetWorkInfoBeanDataLocalSbList> getLocalSbList() {
        return localSbList;
    }

    public void setLocalSbList(List<GetWorkInfoBeanDataLocalSbList> localSbList) {
        this.localSbList = localSbList;
    }

    public List<GetWorkInfoBeanDataCompanyTypeList> companyTypeList;

    public List<GetWorkInfoBeanDataCompanyTypeList> getCompanyTypeList() {
        return companyTypeList;
    }

    public void setCompanyTypeList(List<GetWorkInfoBeanDataCompanyTypeList> companyTypeList) {
        this.companyTypeList = companyTypeList;
    }

    /**
     * Package-private, so code outside this package must use getInfoWorkDetail and
     * setInfoWorkDetail.
     */
    GetWorkInfoBeanDataInfoWorkDetail infoWorkDetail;

    public GetWorkInfoBeanDataInfoWorkDetail getInfoWorkDetail() {
        return infoWorkDetail;
    }

    public void setInfoWorkDetail(GetWorkInfoBeanDataInfoWorkDetail infoWorkDetail) {
        this.infoWorkDetail = infoWorkDetail;
    }

    /**
     * payTypeList and paymentUnitList hold different element types and are set and read
     * independently.
     */
    public List<GetWorkInfoBeanDataPayTypeList> payTypeList;
    public List<GetWorkInfoBeanDataPaymentUnitList> paymentUnitList;

    public List<GetWorkInfoBeanDataPayTypeList> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<GetWorkInfoBeanDataPayTypeList> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public List<GetWorkInfoBeanDataPaymentUnitList> getPaymentUnitList() {
        return paymentUnitList;
    }

    public void setPaymentUnitList(List<GetWorkInfoBeanDataPaymentUnitList> paymentUnitList) {
        this.paymentUnitList = paymentUnitList;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order, each printed with String.valueOf
        // semantics, so a null list shows as "null" and an empty list as "[]".
        return "GetWorkInfoBeanData{" +
                "professionList=" + professionList +
                ", monWorkFundList=" + monWorkFundList +
                ", avgMonthIncomeList=" + avgMonthIncomeList +
                ", shopOnlineList=" + shopOnlineList +
                ", localGjjList=" + localGjjList +
                ", srcList1=" + srcList1 +
                ", jobLetterList=" + jobLetterList +
                ", srcList=" + srcList +
                ", localSbList=" + localSbList +
                ", companyTypeList=" + companyTypeList +
                ", infoWorkDetail=" + infoWorkDetail +
                ", payTypeList=" + payTypeList +
                ", paymentUnitList=" + paymentUnitList +
                '}';
    }
}
