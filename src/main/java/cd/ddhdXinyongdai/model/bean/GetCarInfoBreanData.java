/*
 * Groups six public lists and one car-detail object, each exposed through a getter and setter that
 * pass references straight through without copying or checks.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.GetCarInfoBreanDataAgreeMortgageList;
import cd.ddhdXinyongdai.model.GetCarInfoBreanDataHasMortgageList;
import cd.ddhdXinyongdai.model.GetCarInfoBreanDataInfoCarDetail;
import cd.ddhdXinyongdai.model.GetCarInfoBreanDataLoanAllowGpsList;
import cd.ddhdXinyongdai.model.group.GetCarInfoBreanDataCarUseTypeList;
import cd.ddhdXinyongdai.model.group.GetCarInfoBreanDataObligeerList;

import java.util.List;

public class GetCarInfoBreanData {
	public List<GetCarInfoBreanDataLoanAllowGpsList> allowGpsList;
	public List<GetCarInfoBreanDataAgreeMortgageList> agreeMortgageList;
	public List<GetCarInfoBreanDataHasMortgageList> hasMortgageList;
	public List<GetCarInfoBreanDataObligeerList> obligeerList;
	public List<GetCarInfoBreanDataCarUseTypeList> carUseTypeList;
	/**
	 * Unlike the other lists, this one holds plain strings rather than a dedicated element type.
	 */
	public List<String> srcList;

	/**
	 * Declared without an access modifier, so only classes in this package can touch the field
	 * directly. Elsewhere it is reachable only through getInfoCarDetail and setInfoCarDetail.
	 */
	GetCarInfoBreanDataInfoCarDetail infoCarDetail;

	public List<GetCarInfoBreanDataLoanAllowGpsList> getAllowGpsList() {
		return allowGpsList;
	}

	public void setAllowGpsList(List<GetCarInfoBreanDataLoanAllowGpsList> allowGpsList) {
		this.allowGpsList = allowGpsList;
	}

	public List<GetCarInfoBreanDataAgreeMortgageList> getAgreeMortgageList() {
		return agreeMortgageList;
	}

	/**
	 * Accepts null as readily as a list, and every field here starts null because no constructor
	 * fills them.
	 */
	public void setAgreeMortgageList(
			List<GetCarInfoBreanDataAgreeMortgageList> agreeMortgageList) {
		this.agreeMortgageList = agreeMortgageList;
	}

	public List<GetCarInfoBreanDataHasMortgageList> getHasMortgageList() {
		return hasMortgageList;
	}

	public void setHasMortgageList(List<GetCarInfoBreanDataHasMortgageList> hasMortgageList) {
		this.hasMortgageList = hasMortgageList;
	}

	public List<GetCarInfoBreanDataObligeerList> getObligeerList() {
		return obligeerList;
	}

	public void setObligeerList(List<GetCarInfoBreanDataObligeerList> obligeerList) {
		this.obligeerList = obligeerList;
	}

	public List<GetCarInfoBreanDataCarUseTypeList> getCarUseTypeList() {
		return carUseTypeList;
	}

	public void setCarUseTypeList(List<GetCarInfoBreanDataCarUseTypeList> carUseTypeList) {
		this.carUseTypeList = carUseTypeList;
	}

	public List<String> getSrcList() {
		return srcList;
	}

	public void setSrcList(List<String> srcList) {
		this.srcList = srcList;
	}

	/**
	 * No toString is declared, so printing an instance gives Object's default class-and-hash form
	 * rather than these fields.
	 */
	public GetCarInfoBreanDataInfoCarDetail getInfoCarDetail() {
		return infoCarDetail;
	}

	public void setInfoCarDetail(GetCarInfoBreanDataInfoCarDetail infoCarDetail) {
		this.infoCarDetail = infoCarDetail;
	}
}
