/*
 * Adds nothing to CommonGroup beyond a public no-argument constructor.
 */
package cd.ddhdXinyongdai.model;

public class ShowIndexBeanDataLoanTypeList extends CommonGroup {
	public ShowIndexBeanDataLoanTypeList() {
	}

}
