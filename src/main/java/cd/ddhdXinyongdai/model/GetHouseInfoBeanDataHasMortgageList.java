/*
 * Adds no members; everything it has is inherited from CommonGroup unchanged.
 */
package cd.ddhdXinyongdai.model;

public class GetHouseInfoBeanDataHasMortgageList extends CommonGroup {
}
