/*
 * Bundles one scheme object with five typed lists and three text fields into a single holder. Each
 * can be reached either through its public field or through a matching getter and setter. The
 * accessors neither copy nor validate, so both routes read and write the same references. Every
 * field stays null until something assigns it.
 */
package cd.ddhdXinyongdai.model;

import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfoPledgeCardList;
import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfoexaminationList;
import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfolocationList;
import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfonotarizationList;
import cd.ddhdXinyongdai.model.bean.GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfospouseAppearList;

import java.util.List;

public class ShowSubmitLoanHouseData {
	/**
	 * Kept out of toString, so printing this object never shows the scheme.
	 */
	public ShowSubmitLoanCreateDataSchemeVo schemeVo;
	/**
	 * Each list field holds whatever reference its setter receives, so a caller that later changes
	 * its own list also changes what this object reports.
	 */
	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfoPledgeCardList> pledgeCardList;
	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfospouseAppearList> spouseAppearList;
	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfolocationList> locationList;
	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfoexaminationList> examinationList;
	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfonotarizationList> notarizationList;
	/**
	 * Held as plain text with no parsing or range check, so any numeric or percentage meaning is
	 * up to whoever reads it.
	 */
	public String percentStr;
	public String showCompleteOrNot;
	/**
	 * Like schemeVo, this flag is left out of toString.
	 */
	public String isNothingPerson;

	public String getIsNothingPerson() {
		return isNothingPerson;
	}

	public void setIsNothingPerson(String isNothingPerson) {
		this.isNothingPerson = isNothingPerson;
	}

	public ShowSubmitLoanCreateDataSchemeVo getSchemeVo() {
		return schemeVo;
	}

	public void setSchemeVo(ShowSubmitLoanCreateDataSchemeVo schemeVo) {
		this.schemeVo = schemeVo;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result alters this object.
	 */
	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfoPledgeCardList> getPledgeCardList() {
		return pledgeCardList;
	}

	/**
	 * Accepts null and an empty list alike; nothing here tells them apart.
	 */
	public void setPledgeCardList(List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfoPledgeCardList> pledgeCardList) {
		this.pledgeCardList = pledgeCardList;
	}

	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfospouseAppearList> getSpouseAppearList() {
		return spouseAppearList;
	}

	public void setSpouseAppearList(List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfospouseAppearList> spouseAppearList) {
		this.spouseAppearList = spouseAppearList;
	}

	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfolocationList> getLocationList() {
		return locationList;
	}

	public void setLocationList(List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfolocationList> locationList) {
		this.locationList = locationList;
	}

	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfoexaminationList> getExaminationList() {
		return examinationList;
	}

	public void setExaminationList(List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfoexaminationList> examinationList) {
		this.examinationList = examinationList;
	}

	public List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfonotarizationList> getNotarizationList() {
		return notarizationList;
	}

	public void setNotarizationList(List<GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfonotarizationList> notarizationList) {
		this.notarizationList = notarizationList;
	}

	public String getPercentStr() {
		return percentStr;
	}

	public void setPercentStr(String percentStr) {
		this.percentStr = percentStr;
	}

	public String getShowCompleteOrNot() {
		return showCompleteOrNot;
	}

	public void setShowCompleteOrNot(String showCompleteOrNot) {
		this.showCompleteOrNot = showCompleteOrNot;
	}

	@Override
	public String toString() {
		// Plain concatenation turns a null list into the text null and a null string into 'null'
		// inside quotes, for example percentStr='null'. The three string fields are quoted, while
		// each list is printed in its own toString form.
		return "ShowSubmitLoanHouseData{" +
				"pledgeCardList=" + pledgeCardList +
				", spouseAppearList=" + spouseAppearList +
				", locationList=" + locationList +
				", examinationList=" + examinationList +
				", notarizationList=" + notarizationList +
				", percentStr='" + percentStr + '\'' +
				", showCompleteOrNot='" + showCompleteOrNot + '\'' +
				'}';
	}
}
