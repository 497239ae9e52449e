package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述： 淘宝的登陆认证（扫码登陆）
 */
public class Group21 extends CommonGroup {//登陆状态

}
