/*
 * Holds four text fields and one nested houseAddInfo object for a loan application's house
 * section. Each field is public and also has a getter and setter, and the setters store references
 * without copying. toString lists every field in declaration order.
 */
package cd.ddhdXinyongdai.model.bean;

public class GetLoanDetailBeanDataLoanApplyHouseInfo {
    public String sendMsg;
    public String loanApply_id;
    /**
     * isHaveProgram and houseState are plain Strings; nothing here checks or converts their
     * values, so callers must compare the text themselves.
     */
    public String isHaveProgram;
    public String houseState;
    /**
     * GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfo declares no fields, so this object
     * carries no data beyond its own presence.
     */
    public GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfo houseAddInfo;

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public String getLoanApply_id() {
        return loanApply_id;
    }

    public void setLoanApply_id(String loanApply_id) {
        this.loanApply_id = loanApply_id;
    }

    public String getIsHaveProgram() {
        return isHaveProgram;
    }

    public void setIsHaveProgram(String isHaveProgram) {
        this.isHaveProgram = isHaveProgram;
    }

    public String getHouseState() {
        return houseState;
    }

    public void setHouseState(String houseState) {
        this.houseState = houseState;
    }

    public GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfo getHouseAddInfo() {
        return houseAddInfo;
    }

    public void setHouseAddInfo(GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfo houseAddInfo) {
        this.houseAddInfo = houseAddInfo;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes, so an empty string shows as '' and a null
        // shows as 'null'. houseAddInfo is not quoted and prints in Object's default
        // class-name-and-hash form, because its class declares no toString.
        return "GetLoanDetailBeanDataLoanApplyHouseInfo{" +
                "sendMsg='" + sendMsg + '\'' +
                ", loanApply_id='" + loanApply_id + '\'' +
                ", isHaveProgram='" + isHaveProgram + '\'' +
                ", houseState='" + houseState + '\'' +
                ", houseAddInfo=" + houseAddInfo +
                '}';
    }
}
