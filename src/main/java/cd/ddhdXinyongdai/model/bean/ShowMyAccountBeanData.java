/*
 * All four values are strings; msgCount must be parsed before it is used as a number, for example
 * for BadgeView.setBadgeCount(int).
 */
package cd.ddhdXinyongdai.model.bean;

/**
 * sex "1" 男，"2" 女；msgCount 为未读消息数
 */
public class ShowMyAccountBeanData {
    public String realName;
    public String sex;
    public String headImgUrl;
    public String msgCount;

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getMsgCount() {
        return msgCount;
    }
}
