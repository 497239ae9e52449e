/*
 * Declares an empty type with no fields or methods of its own.
 */
package cd.ddhdXinyongdai.model.bean;

public class GetLoanDetailBeanDataLoanApplyHouseInfoHouseAddInfo {

}
