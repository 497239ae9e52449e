/*
 * One chat message held as strings; the sender side is decided only by the operatorType text, and
 * addtime is kept unparsed.
 */
package cd.ddhdXinyongdai.model;

/**
 * 客服对话的一条。operatorType "1"、"2" 为客服，"3" 为用户
 */
public class ShowLoanChatListData {
    public String operatorType;
    public String addtime;
    public String content;

    public String getOperatorType() {
        return operatorType;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getContent() {
        return content;
    }
}
