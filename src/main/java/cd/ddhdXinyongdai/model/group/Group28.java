package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述： 获取发送短信的时候，发送短信的手机号码
 */
public class Group28 extends CommonGroup {

}
