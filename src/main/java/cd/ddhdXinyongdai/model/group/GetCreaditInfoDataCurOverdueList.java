/*
 * Extends CommonGroup without adding members, giving a separate type with identical contents.
 */
package cd.ddhdXinyongdai.model.group;

import cd.ddhdXinyongdai.model.CommonGroup;

public class GetCreaditInfoDataCurOverdueList extends CommonGroup{

}
