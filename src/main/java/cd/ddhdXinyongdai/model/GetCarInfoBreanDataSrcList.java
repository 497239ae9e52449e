/*
 * Empty class with no fields, no methods and no declared superclass.
 */
package cd.ddhdXinyongdai.model;

public class GetCarInfoBreanDataSrcList {
}
