package cd.ddhdXinyongdai.app;

/**
 * 全局常量
 */
public class AppConstants {
    // 网络访问状态：1 上次加载成功，2 上次请求失败
    public static int NETWORK_STATE = 1;
    // 是/否 标志（isNothingPerson、showCompleteOrNot）：[0] 是，[1] 否
    public static final String[] LOAN_VIS_GON = {"1", "0"};
    // 贷款需求状态：申请中、已选定方案、已完成、已取消
    public static final String[] LOAN_VIS_STATES = {"1", "2", "3", "4"};
}
