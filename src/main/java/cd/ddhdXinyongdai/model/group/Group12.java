package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

/**
 * <p>文件描述：自定义Selector： 好信贷项目{eMbankBean：现金贷网银,getEmailBill：邮箱,getMbankBean：现金贷认证,getMobileBill：手机,}所需要上传的状态所保存的{邮箱,信用卡,购物,房产,公积金,手机,银行卡,信用,社保}类别数据  
 */
public class Group12 extends CommonGroup {

}
