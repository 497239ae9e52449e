package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述：获取飞行章鱼的 淘宝的密码 -网银
 */
public class Group25 extends CommonGroup {//网银认证

}
