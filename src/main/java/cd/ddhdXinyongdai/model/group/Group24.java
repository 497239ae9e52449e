package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述：飞行章鱼密码登陆，之账单类 资料
 */
public class Group24 extends CommonGroup {//账单类别

}
