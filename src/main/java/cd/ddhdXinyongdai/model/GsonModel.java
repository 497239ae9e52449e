/*
 * Carries six plan summary values as Strings with plain accessors, and a toString that prints all
 * six in declaration order.
 */
package cd.ddhdXinyongdai.model;

public class GsonModel {

	/**
	 * All six fields are public and stay null until assigned; the setters store values without any
	 * checks.
	 */
	public String loanPlanName;
	public String planTimeLimit;
	public String planMoney;
	public String collateralName;
	/**
	 * Held as text, so a decimal such as 1.11 must be parsed by the caller before any calculation.
	 */
	public String monthRate;
	public String repayTypeName;

	public String getLoanPlanName() {
		return loanPlanName;
	}

	public void setLoanPlanName(String loanPlanName) {
		this.loanPlanName = loanPlanName;
	}

	public String getPlanTimeLimit() {
		return planTimeLimit;
	}

	public void setPlanTimeLimit(String planTimeLimit) {
		this.planTimeLimit = planTimeLimit;
	}

	public String getPlanMoney() {
		return planMoney;
	}

	public void setPlanMoney(String planMoney) {
		this.planMoney = planMoney;
	}

	public String getCollateralName() {
		return collateralName;
	}

	public void setCollateralName(String collateralName) {
		this.collateralName = collateralName;
	}

	public String getMonthRate() {
		return monthRate;
	}

	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}

	public String getRepayTypeName() {
		return repayTypeName;
	}

	public void setRepayTypeName(String repayTypeName) {
		this.repayTypeName = repayTypeName;
	}

	/**
	 * Concatenation turns a null field into the text null, so an empty model prints as
	 * loanPlanName='null' and so on for every field.
	 */
	@Override
	public String toString() {
		return "GsonModel{" +
				"loanPlanName='" + loanPlanName + '\'' +
				", planTimeLimit='" + planTimeLimit + '\'' +
				", planMoney='" + planMoney + '\'' +
				", collateralName='" + collateralName + '\'' +
				", monthRate='" + monthRate + '\'' +
				", repayTypeName='" + repayTypeName + '\'' +
				'}';
	}
}
