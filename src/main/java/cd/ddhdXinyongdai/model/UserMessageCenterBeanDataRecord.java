/*
 * One message center entry: title, creation time and content as strings exactly as received, read
 * only through getters.
 */
package cd.ddhdXinyongdai.model;

/**
 * 消息中心的一条消息
 */
public class UserMessageCenterBeanDataRecord {
    public String title;
    public String createTime;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
