package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述： 飞行章鱼密码登陆之淘宝 认证
 */
public class Group26 extends CommonGroup {//淘宝认证

}
