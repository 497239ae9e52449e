/*
 * Holds the data section of an index response as mutable public fields. It has two flags and a
 * message count kept as strings, three typed lists, and an upload flag. Each getter returns its
 * field as stored and each setter replaces it. Callers can use the fields directly or go through
 * the accessors with the same effect.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.ShowIndexBeanDataLoanApplyVoList;
import cd.ddhdXinyongdai.model.ShowIndexBeanDataLoanTypeList;
import cd.ddhdXinyongdai.model.ShowIndexBeanDataUseTypeList;

import java.util.List;

public class ShowIndexBeanData {
	/**
	 * Kept as a String, so no flag value is parsed or checked here; it is null until set.
	 */
	public String canSubmit;
	public String msgCount;
	public List<ShowIndexBeanDataLoanApplyVoList> loanApplyVoList;
	public List<ShowIndexBeanDataLoanTypeList> loanTypeList;
	public List<ShowIndexBeanDataUseTypeList> useTypeList;
	public String canUpload;
public String getCanSubmit() {
		return canSubmit;
	}

	public void setCanSubmit(String canSubmit) {
		this.canSubmit = canSubmit;
	}

	public String getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned list are seen by every
	 * holder of this object.
	 */
	public List<ShowIndexBeanDataLoanTypeList> getLoanTypeList() {
		return loanTypeList;
	}

	public void setLoanTypeList(
			List<ShowIndexBeanDataLoanTypeList> loanTypeList) {
		this.loanTypeList = loanTypeList;
	}

	public List<ShowIndexBeanDataUseTypeList> getUseTypeList() {
		return useTypeList;
	}

	public void setUseTypeList(List<ShowIndexBeanDataUseTypeList> useTypeList) {
		this.useTypeList = useTypeList;
	}

	public List<ShowIndexBeanDataLoanApplyVoList> getLoanApplyVoList() {
		return loanApplyVoList;
	}

	public void setLoanApplyVoList(
			List<ShowIndexBeanDataLoanApplyVoList> loanApplyVoList) {
		this.loanApplyVoList = loanApplyVoList;
	}

	public String getCanUpload() {
		return canUpload;
	}

	public void setCanUpload(String canUpload) {
		this.canUpload = canUpload;
	}

	@Override
	public String toString() {
		return "ShowIndexBeanData{" +
				"canSubmit='" + canSubmit + '\'' +
				", msgCount='" + msgCount + '\'' +
				", loanTypeList=" + loanTypeList +
				", useTypeList=" + useTypeList +
				", loanApplyVoList=" + loanApplyVoList +
				'}';
	}
}
