/*
 * Declares nothing of its own; all fields and behavior come from CommonGroup.
 */
package cd.ddhdXinyongdai.model;

public class GetHouseInfoBeanDataHouseLocationList extends CommonGroup {
}
