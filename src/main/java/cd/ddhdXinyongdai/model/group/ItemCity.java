/*
 * One city of the province data: Gson fills id and name, and CommonUtil matches cities by id.
 */
package cd.ddhdXinyongdai.model.group;

/**
 * 一个市：id 和 name
 */
public class ItemCity {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
