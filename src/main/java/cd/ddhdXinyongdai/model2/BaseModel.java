/*
 * An empty base class that NamedEntry extends; it declares no fields or methods.
 */
package cd.ddhdXinyongdai.model2;

public class BaseModel {
}
