/*
 * Holds the message-center payload: a total, a list of records and two counts, with the counts
 * kept as strings that are never parsed. Accessors read and replace fields directly, and toString
 * shows the total and the record list.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.UserMessageCenterBeanDataRecord;

import java.util.List;

public class UserMessageCenterBeanData {
	/**
	 * Package-private, unlike total and record, so code outside this package reaches these counts
	 * only through the accessors.
	 */
	String noViewMsgCount;
	String activeApplyCount;
	public String getActiveApplyCount() {
		return activeApplyCount;
	}
	public void setActiveApplyCount(String activeApplyCount) {
		this.activeApplyCount = activeApplyCount;
	}
	public String getNoViewMsgCount() {
		return noViewMsgCount;
	}
	public void setNoViewMsgCount(String noViewMsgCount) {
		this.noViewMsgCount = noViewMsgCount;
	}
	public String total;
	public List<UserMessageCenterBeanDataRecord> record;
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}

	public List<UserMessageCenterBeanDataRecord> getRecord() {
		return record;
	}

	public void setRecord(List<UserMessageCenterBeanDataRecord> record) {
		this.record = record;
	}

	@Override
	public String toString() {
		return "UserMessageCenterBeanData{" +
				"total='" + total + '\'' +
				", record=" + record +
				'}';
	}
}
