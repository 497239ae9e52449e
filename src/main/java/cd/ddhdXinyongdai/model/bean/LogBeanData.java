/*
 * Both values are strings from a successful login, read only through getters.
 */
package cd.ddhdXinyongdai.model.bean;

/**
 * 登录成功后的用户 id 和 token
 */
public class LogBeanData {
    public String userId;
    public String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
