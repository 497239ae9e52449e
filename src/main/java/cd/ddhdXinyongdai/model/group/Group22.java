package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述：飞行章鱼密码登陆，之订单类 资料
 */
public class Group22 extends CommonGroup {//订单类别

}
