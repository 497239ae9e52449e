package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述： 根据容联的account获取用户手机号码
 */
public class Group27 extends CommonGroup {

}
