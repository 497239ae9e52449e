package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述：自定义Selector： 融360 获取 个人资料：房产，所需要调用的外部API所传递的参数数据   类别 
 */
public class Group15 extends CommonGroup {

}
