package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述：飞行章鱼密码登陆，之物流类 资料
 */
public class Group23 extends CommonGroup {//物流类别

}
