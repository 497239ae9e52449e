/*
 * Holds one loan program as twenty public String fields with plain getters and setters, none of
 * which convert or check values. The fields fall into two groups: plan terms such as money,
 * timeLimit and monthRate, and a set of act-prefixed values alongside fee, rating and evaluation
 * text. Because every value is text, callers parse any number themselves, and any field never
 * assigned stays null. Nothing in the class links a plan term to its act-prefixed counterpart.
 */
package cd.ddhdXinyongdai.model;

public class ShowLoanProgramDetailDataLoanProgramVo {
    public String evaluationMsg;
    /**
     * Held as text; a caller that needs a number must parse it and handle null.
     */
    public String serviceStar;
    public String otherFee;
    /**
     * Stored apart from monthRate; setting one never updates the other.
     */
    public String actMonthRate;
    /**
     * Independent of timeLimit; the two can differ freely.
     */
    public String actTimeLimit;
    /**
     * Independent of money; nothing here compares or derives either from the other.
     */
    public String actLoanAmount;
    /**
     * A separate value from state; each has its own accessor pair, and neither is derived from the
     * other.
     */
    public String loanApplyState;

    public String getLoanApplyState() {
        return loanApplyState;
    }

    public void setLoanApplyState(String loanApplyState) {
        this.loanApplyState = loanApplyState;
    }

    /**
     * The getters and setters from here down use fields declared further on, which Java allows.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }

    public String getRepayTypeName() {
        return repayTypeName;
    }

    public void setRepayTypeName(String repayTypeName) {
        this.repayTypeName = repayTypeName;
    }

    public String getMonthRate() {
        return monthRate;
    }

    public void setMonthRate(String monthRate) {
        this.monthRate = monthRate;
    }

    public String getFactorageName() {
        return factorageName;
    }

    public void setFactorageName(String factorageName) {
        this.factorageName = factorageName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getLender() {
        return lender;
    }

    public void setLender(String lender) {
        this.lender = lender;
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
     * These fields are public, so direct writes bypass the setters, though the setters add no
     * checks anyway.
     */
    public String id;
    public String name;
    public String state;
    public String money;
    public String timeLimit;
    public String grantTime;
    public String repayTypeName;
    /**
     * Text such as 1.11 needs a decimal parse, not an integer one.
     */
    public String monthRate;
    public String factorageName;
    public String commission;
    public String lender;
    public String specialRequire;
    public String otherRequire;

    /**
     * The accessors for the act-prefixed fields and the other fields declared at the top of the
     * class follow here.
     */
    public String getActLoanAmount() {
        return actLoanAmount;
    }

    public void setActLoanAmount(String actLoanAmount) {
        this.actLoanAmount = actLoanAmount;
    }

    public String getActTimeLimit() {
        return actTimeLimit;
    }

    public void setActTimeLimit(String actTimeLimit) {
        this.actTimeLimit = actTimeLimit;
    }

    public String getActMonthRate() {
        return actMonthRate;
    }

    public void setActMonthRate(String actMonthRate) {
        this.actMonthRate = actMonthRate;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getServiceStar() {
        return serviceStar;
    }

    public void setServiceStar(String serviceStar) {
        this.serviceStar = serviceStar;
    }

    public String getEvaluationMsg() {
        return evaluationMsg;
    }

    public void setEvaluationMsg(String evaluationMsg) {
        this.evaluationMsg = evaluationMsg;
    }
}
