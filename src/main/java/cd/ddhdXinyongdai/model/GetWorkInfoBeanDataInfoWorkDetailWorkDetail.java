/*
 * The applicant's work information as plain strings. province and city hold ids, not names, so
 * they must be looked up before they are shown. The dictionary-coded fields hold keys that are
 * matched against a CommonGroup dkey to get display text, and every value, including income, stays
 * a string until parsed.
 */
package cd.ddhdXinyongdai.model;

/**
 * 工作信息。province、city 为 id，其余为字典项的 dkey
 */
public class GetWorkInfoBeanDataInfoWorkDetailWorkDetail {
    public String companyName;
    public String province;
    public String city;
    public String companyType;
    public String profession;
    public String avgMonthIncome;
    public String monWorkFund;
    public String payType;
    public String paymentUnit;
    public String jobLetter;

    public String getCompanyName() {
        return companyName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getProfession() {
        return profession;
    }

    public String getAvgMonthIncome() {
        return avgMonthIncome;
    }

    public String getMonWorkFund() {
        return monWorkFund;
    }

    public String getPayType() {
        return payType;
    }

    public String getPaymentUnit() {
        return paymentUnit;
    }

    public String getJobLetter() {
        return jobLetter;
    }
}
