package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述：UserInfoBean 是个人信息下的 菱角属性图
 */
public class Group6 extends CommonGroup {

}
