package cd.ddhdXinyongdai.model.bean;

/**
 * <p>文件描述：个人资料
 */
public class ShowMyBaseBeanData {
	/**
	 * 是否完善客户信息 true 完善 false 未完善
	 */
	public String customerInfo;

	/**
	 * 是否完善车辆信息 true 完善 false 未完善
	 */
	public String carInfo;
	/**
	 * 是否完善信用信息 true 完善 false 未完善
	 */
	public String creditInfo;
	/**
	 * 是否完善房产信息 true 完善 false 未完善
	 */
	public String houseInfo;
	/**
	 * 信息完成百分比
	 */
	public String percent;
	/**
	 * 是否完善工作信息 true 完善 false 未完善
	 */
	public String workInfo;
	/**
	 * 未阅读消息数
	 */
	public String msgCount;

	/**
	 * Every value, including the completion flags and percent, is stored exactly as given. No
	 * setter parses or range-checks its input, so null or a non-numeric percent is kept.
	 */
	public String getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}

	public String getWorkInfo() {
		return workInfo;
	}

	public void setWorkInfo(String workInfo) {
		this.workInfo = workInfo;
	}

	/**
	 * percent is text, so it must be parsed before any arithmetic.
	 */
	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getHouseInfo() {
		return houseInfo;
	}

	public void setHouseInfo(String houseInfo) {
		this.houseInfo = houseInfo;
	}

	public String getCreditInfo() {
		return creditInfo;
	}

	public void setCreditInfo(String creditInfo) {
		this.creditInfo = creditInfo;
	}

	public String getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(String carInfo) {
		this.carInfo = carInfo;
	}

	public String getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(String customerInfo) {
		this.customerInfo = customerInfo;
	}

}
