/*
 * Holds one loan plan record as flat String fields, each reachable either directly as a public
 * field or through a matching getter and setter pair. No accessor converts, trims or validates, so
 * a read returns exactly the reference last stored, and any field never assigned stays null.
 * Values that look numeric in the sample block, such as money, monthRate and commission, are kept
 * as text, so any caller that computes with them must parse them itself and handle null or
 * non-numeric input.
 */
package cd.ddhdXinyongdai.model;

public class GetLoanPlanListBeanDataLpvList {
	/**
	 * addtime : 1467964855
	 * collateral :
	 * commission : 300001
	 * grantTime : 2016/07/8 17:34
	 * id : 1
	 * info :
	 * lender :
	 * loanId : 2
	 * loanOfficer : aaaaa
	 * money : 12345600
	 * monthRate : 1.11
	 * name : 方案名称
	 * officerMobile : asdfasdfs
	 * rebate : 中信
	 * remark : 备注
	 * repayType : 0
	 * repayTypeName : 等比本息
	 * state : 1
	 * statusName : 有效
	 * timeLimit : 30
	 * timeLimitName : 3个月
	 * updatetime : 1467964855
	 *
	 * factorageName:无
	 * otherRequire:较好(优+良)
	 * specialRequire:可转贷
	 */

	public String 		addtime;

	/**
	 * Like every field here, this one is public, so code that writes it directly and code that
	 * goes through the setter change the same value.
	 */
	public String 		collateral;

	/**
	 * The sample is a run of digits, but it is held as text, so arithmetic needs a parse first,
	 * and a null or empty value would make that parse throw.
	 */
	public String 		commission;

	public String 		grantTime;

	public String 		id;

	public String 		info;

	public String 		lender;

	public String 		loanId;

	public String 		loanOfficer;

	/**
	 * Stored as text like commission; the sample 12345600 only becomes a number after the caller
	 * parses it.
	 */
	public String 		money;

	/**
	 * The sample 1.11 has a fractional part, so an integer parse would throw on it; it must be
	 * read as a decimal.
	 */
	public String 		monthRate;

	public String 		name;

	public String 		officerMobile;

	public String 		rebate;

	public String 		remark;

	/**
	 * The code value and repayTypeName are set independently, and nothing in this class keeps the
	 * two in agreement.
	 */
	public String 		repayType;

	public String 		repayTypeName;

	/**
	 * The code value here and statusName are separate fields; changing one leaves the other as it
	 * was.
	 */
	public String 		state;

	public String 		statusName;

	/**
	 * The sample pairs 30 here with a separate text label in timeLimitName; neither field is
	 * derived from the other.
	 */
	public String 		timeLimit;

	public String 		timeLimitName;

	public String 		updatetime;

	/**
	 * Reads factorageName, which is declared just below; Java allows a field to be declared after
	 * the methods that use it.
	 */
	public String getFactorageName() {
		return factorageName;
	}

	public void setFactorageName(String factorageName) {
		this.factorageName = factorageName;
	}

	/**
	 * In the sample block this field is listed after a blank line, together with otherRequire and
	 * specialRequire.
	 */
	public String 		factorageName;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getCollateral() {
		return collateral;
	}

	public void setCollateral(String collateral) {
		this.collateral = collateral;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getGrantTime() {
		return grantTime;
	}

	public void setGrantTime(String grantTime) {
		this.grantTime = grantTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getLender() {
		return lender;
	}

	public void setLender(String lender) {
		this.lender = lender;
	}

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getLoanOfficer() {
		return loanOfficer;
	}

	public void setLoanOfficer(String loanOfficer) {
		this.loanOfficer = loanOfficer;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMonthRate() {
		return monthRate;
	}

	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOfficerMobile() {
		return officerMobile;
	}

	public void setOfficerMobile(String officerMobile) {
		this.officerMobile = officerMobile;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRepayType() {
		return repayType;
	}

	public void setRepayType(String repayType) {
		this.repayType = repayType;
	}

	public String getRepayTypeName() {
		return repayTypeName;
	}

	public void setRepayTypeName(String repayTypeName) {
		this.repayTypeName = repayTypeName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getTimeLimitName() {
		return timeLimitName;
	}

	public void setTimeLimitName(String timeLimitName) {
		this.timeLimitName = timeLimitName;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * Builds the text by concatenating each field in turn, so a null field prints as the four
	 * letters null inside the quotes, for example addtime='null'.
	 */
	@Override
	public String toString() {
		// The label is the literal GetLoanPlanListBeanData, and the output covers the twenty-three
		// fields declared above this method, ending with factorageName.
		return "GetLoanPlanListBeanData{" +
				"addtime='" + addtime + '\'' +
				", collateral='" + collateral + '\'' +
				", commission='" + commission + '\'' +
				", grantTime='" + grantTime + '\'' +
				", id='" + id + '\'' +
				", info='" + info + '\'' +
				", lender='" + lender + '\'' +
				", loanId='" + loanId + '\'' +
				", loanOfficer='" + loanOfficer + '\'' +
				", money='" + money + '\'' +
				", monthRate='" + monthRate + '\'' +
				", name='" + name + '\'' +
				", officerMobile='" + officerMobile + '\'' +
				", rebate='" + rebate + '\'' +
				", remark='" + remark + '\'' +
				", repayType='" + repayType + '\'' +
				", repayTypeName='" + repayTypeName + '\'' +
				", state='" + state + '\'' +
				", statusName='" + statusName + '\'' +
				", timeLimit='" + timeLimit + '\'' +
				", timeLimitName='" + timeLimitName + '\'' +
				", updatetime='" + updatetime + '\'' +
				", factorageName='" + factorageName + '\'' +
				'}';
	}

	public String getSpecialRequire() {
		return specialRequire;
	}

	public void setSpecialRequire(String specialRequire) {
		this.specialRequire = specialRequire;
	}

	public String getOtherRequire() {
		return otherRequire;
	}

	public void setOtherRequire(String otherRequire) {
		this.otherRequire = otherRequire;
	}

	/**
	 * These two fields are declared after the methods that read and write them, as Java permits.
	 */
	public String specialRequire;
	public String otherRequire;
}
