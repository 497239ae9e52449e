/*
 * Carries four credit-detail values as plain strings with matching getters and setters. None are
 * parsed or checked, so flags, limits and counts arrive exactly as given and are null until set.
 */
package cd.ddhdXinyongdai.model.bean;

public class GetCreaditInfoDataInfoCreditDetail {
	public String hasCredit;
	public String maxCreditLimit;
	public String curOverdue;
	public String badnessRecord;

	public String getHasCredit() {
		return hasCredit;
	}

	public void setHasCredit(String hasCredit) {
		this.hasCredit = hasCredit;
	}

	public String getMaxCreditLimit() {
		return maxCreditLimit;
	}

	public void setMaxCreditLimit(String maxCreditLimit) {
		this.maxCreditLimit = maxCreditLimit;
	}

	public String getCurOverdue() {
		return curOverdue;
	}

	public void setCurOverdue(String curOverdue) {
		this.curOverdue = curOverdue;
	}

	public String getBadnessRecord() {
		return badnessRecord;
	}

	public void setBadnessRecord(String badnessRecord) {
		this.badnessRecord = badnessRecord;
	}
}
