package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述：根据心跳包，在点击服务的时候，跳转到服务条款
 */
public class Group31 extends CommonGroup {//服务协议

}
