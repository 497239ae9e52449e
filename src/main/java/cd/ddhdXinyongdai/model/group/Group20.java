package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

// <p>文件描述：融360 获取 认证状态
public class Group20 extends CommonGroup {

}
