package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述： 行者好信贷的获取客户资料的第一步，在好信贷的前段查询
 */
public class Group30 extends CommonGroup {//好信贷的客户总资料

}
