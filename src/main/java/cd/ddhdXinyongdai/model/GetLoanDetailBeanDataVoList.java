/*
 * Describes one loan option as sixteen public string fields, with a getter and setter for each and
 * a toString that renders them as text. The accessors read or write the fields directly and
 * nothing is parsed or checked, so amounts, rates, isLock and the need fields all stay raw text
 * and are null until set.
 */
package cd.ddhdXinyongdai.model;

public class GetLoanDetailBeanDataVoList  {

    /**
     * collateral and collateralName, like the repayType and timeLimit pairs, are separate fields;
     * the class never keeps one of a pair in step with the other.
     */
    public String collateral;
    public String collateralName;
    public String id;
    /**
     * isLock is stored as text; no method of this class reads or acts on it.
     */
    public String isLock;
    /**
     * money and monthRate are strings; any arithmetic needs the caller to parse them and to handle
     * null or non-numeric text.
     */
    public String money;
    public String monthRate;
    public String name;
    /**
     * needCar, needHouse, needInfo, needPic and needWork are independent strings with no fixed set
     * of values enforced here.
     */
    public String needCar;
    public String needHouse;
    public String needInfo;
    public String needPic;
    public String needWork;
    public String repayType;
    public String repayTypeName;
    public String timeLimit;
    public String timeLimitName;

    @Override
    public String toString() {
        // Builds one line in which each value is wrapped in single quotes, and string
        // concatenation turns a null field into the word null. For example, with only id set to 7,
        // the result begins GetLoanDetailBeanDataVoList{collateral='null', collateralName='null',
        // id='7'.
        return "GetLoanDetailBeanDataVoList{" +
                "collateral='" + collateral + '\'' +
                ", collateralName='" + collateralName + '\'' +
                ", id='" + id + '\'' +
                ", isLock='" + isLock + '\'' +
                ", money='" + money + '\'' +
                ", monthRate='" + monthRate + '\'' +
                ", name='" + name + '\'' +
                ", needInfo='" + needInfo + '\'' +
                ", repayType='" + repayType + '\'' +
                ", repayTypeName='" + repayTypeName + '\'' +
                ", timeLimit='" + timeLimit + '\'' +
                ", timeLimitName='" + timeLimitName + '\'' +
                ", needCar='" + needCar + '\'' +
                ", needHouse='" + needHouse + '\'' +
                ", needPic='" + needPic + '\'' +
                ", needWork='" + needWork + '\'' +
                ", repayType='" + repayType + '\'' +
                '}';
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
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

    public String getNeedInfo() {
        return needInfo;
    }

    public void setNeedInfo(String needInfo) {
        this.needInfo = needInfo;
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

    public String getNeedCar() {
        return needCar;
    }

    public void setNeedCar(String needCar) {
        this.needCar = needCar;
    }

    public String getNeedHouse() {
        return needHouse;
    }

    public void setNeedHouse(String needHouse) {
        this.needHouse = needHouse;
    }

    public String getNeedPic() {
        return needPic;
    }

    public void setNeedPic(String needPic) {
        this.needPic = needPic;
    }

    public String getNeedWork() {
        return needWork;
    }

    public void setNeedWork(String needWork) {
        this.needWork = needWork;
    }
}
