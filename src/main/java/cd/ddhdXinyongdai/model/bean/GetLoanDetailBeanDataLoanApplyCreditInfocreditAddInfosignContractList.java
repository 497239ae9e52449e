/*
 * Adds no members to CommonGroup and exists only as a separate type.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.CommonGroup;

public class GetLoanDetailBeanDataLoanApplyCreditInfocreditAddInfosignContractList extends CommonGroup {

}
