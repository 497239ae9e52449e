package cd.ddhdXinyongdai.model;

/**
 * 只带 code 和 msg 的操作结果
 */
public class CheckAddDemand extends Common {
}
