/*
 * Account response: code and msg from Common, plus data holding the account fields.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

/**
 * <p>文件描述：我的账户
 */
public class ShowMyAccountBean extends Common {
    public ShowMyAccountBeanData data;

    public ShowMyAccountBeanData getData() {
        return data;
    }
}
