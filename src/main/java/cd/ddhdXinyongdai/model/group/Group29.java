package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述：发送短信：发送短信的无线电流的赋值
 */
public class Group29 extends CommonGroup {//发送短信 保存RuntimePermission

}
