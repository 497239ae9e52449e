/*
 * A model holding one public, mutable text value, which the constructor sets.
 */
package cd.ddhdXinyongdai.model2;

public class NamedEntry extends BaseModel {
    public String text;

    public NamedEntry(String text) {
        this.text = text;
    }
}
