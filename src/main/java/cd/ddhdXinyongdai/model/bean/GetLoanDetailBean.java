package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

/**
 * Adds no fields to Common, so all of its state is inherited.
 */
public class GetLoanDetailBean extends Common{

}
