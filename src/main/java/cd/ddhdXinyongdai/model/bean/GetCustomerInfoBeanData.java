/*
 * The applicant's basic information, plus the option lists that its coded fields are chosen from.
 * sex, cardType, education and marry hold keys, and sexList, cardTypeList, educationList and
 * marryList supply the entries to show and pick from. Every scalar value, including age, is a
 * string as received.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.GetCustomerInfoBeanDataCardTypeList;
import cd.ddhdXinyongdai.model.GetCustomerInfoBeanDataLocalEducationList;
import cd.ddhdXinyongdai.model.GetCustomerInfoBeanDataMarryList;
import cd.ddhdXinyongdai.model.GetCustomerInfoBeanDataSexList;

import java.util.List;

/**
 * 基本信息。sex、cardType、education、marry 为对应列表中字典项的 dkey
 */
public class GetCustomerInfoBeanData {
    public String idcard1;
    public String idcard2;
    public String realname;
    /**
     * A string, so it must be parsed before it is compared as a number.
     */
    public String age;
    public String sex;
    public String cardType;
    public String cardId;
    public String censusReg;
    /**
     * Matched against educationList, whose element type is
     * GetCustomerInfoBeanDataLocalEducationList.
     */
    public String education;
    public String marry;
    public String address;
    /**
     * Comes with the record itself, so the options and the current choice arrive together.
     */
    public List<GetCustomerInfoBeanDataSexList> sexList;
    public List<GetCustomerInfoBeanDataCardTypeList> cardTypeList;
    public List<GetCustomerInfoBeanDataLocalEducationList> educationList;
    public List<GetCustomerInfoBeanDataMarryList> marryList;

    public String getIdcard1() {
        return idcard1;
    }

    public String getIdcard2() {
        return idcard2;
    }

    public String getRealname() {
        return realname;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCensusReg() {
        return censusReg;
    }

    public String getEducation() {
        return education;
    }

    public String getMarry() {
        return marry;
    }

    public String getAddress() {
        return address;
    }

    public List<GetCustomerInfoBeanDataSexList> getSexList() {
        return sexList;
    }

    public List<GetCustomerInfoBeanDataCardTypeList> getCardTypeList() {
        return cardTypeList;
    }

    public List<GetCustomerInfoBeanDataLocalEducationList> getEducationList() {
        return educationList;
    }

    public List<GetCustomerInfoBeanDataMarryList> getMarryList() {
        return marryList;
    }
}
