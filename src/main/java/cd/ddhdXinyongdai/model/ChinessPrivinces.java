/*
 * Fields are public and named after the JSON keys; the getters only return them, with the cities
 * kept in the order received.
 */
package cd.ddhdXinyongdai.model;

import cd.ddhdXinyongdai.model.group.ItemCity;

import java.util.List;

/**
 * province_data.json 中的一个省：id、name 和它的市列表 city
 */
public class ChinessPrivinces {
    public String id;
    public String name;
    public List<ItemCity> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ItemCity> getCity() {
        return city;
    }
}
