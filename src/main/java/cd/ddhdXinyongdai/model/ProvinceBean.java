/*
 * Wraps a province name; getPickerViewText and toString return the same name, so either way of
 * reading it gives one text.
 */
package cd.ddhdXinyongdai.model;

/**
 * 省市选择器第一列的一项，只有省名
 */
public class ProvinceBean {
    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }

    // The picker shows an item by its text.
    @Override
    public String toString() {
        return name;
    }
}
