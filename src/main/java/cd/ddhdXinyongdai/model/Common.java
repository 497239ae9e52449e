/*
 * Base of response models; subclasses such as ShowMyAccountBean add a data field next to code and
 * msg.
 */
package cd.ddhdXinyongdai.model;

/**
 * 接口返回的公共部分：code "0000" 成功，"1008" 登录超时，其他为失败，msg 为提示信息
 */
public class Common {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
