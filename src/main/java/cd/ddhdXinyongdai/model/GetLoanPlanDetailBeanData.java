/*
 * Holds the nine string fields of one loan plan detail, all private, so they are reached only
 * through the getters, setters and toString. The accessors pass references in and out with no
 * checks, leaving every field null until set. toString labels its output GetLoanPlanDetailBean
 * rather than the class name, so any text matched against it must use that label.
 */
package cd.ddhdXinyongdai.model;

public class GetLoanPlanDetailBeanData {

    private String collateral;
    private String collateralName;
    /**
     * money and monthRate are kept as text; callers must parse them before any arithmetic and
     * handle null.
     */
    private String money;
    private String monthRate;
    /**
     * remark has no counterpart among the fields of GetLoanDetailBeanDataVoList.
     */
    private String remark;
    private String repayType;
    private String repayTypeName;
    private String timeLimit;
    private String timeLimitName;

    public String getCollateral() {
        return collateral;
    }

    public void setCollateral(String collateral) {
        this.collateral = collateral;
    }

    public String getCollateralName() {
        return collateralName;
    }

    public void setCollateralName(String collateralName) {
        this.collateralName = collateralName;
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

    @Override
    public String toString() {
        // For example, with money set to 5000 and everything else unset, the text holds
        // collateral='null' and money='5000'.
        return "GetLoanPlanDetailBean{" +
                "collateral='" + collateral + '\'' +
                ", collateralName='" + collateralName + '\'' +
                ", money='" + money + '\'' +
                ", monthRate='" + monthRate + '\'' +
                ", remark='" + remark + '\'' +
                ", repayType='" + repayType + '\'' +
                ", repayTypeName='" + repayTypeName + '\'' +
                ", timeLimit='" + timeLimit + '\'' +
                ", timeLimitName='" + timeLimitName + '\'' +
                '}';
    }
}
