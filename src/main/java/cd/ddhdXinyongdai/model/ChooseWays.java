/*
 * Response wrapper extending Common whose public data field holds a ChooseWaysData payload.
 */
package cd.ddhdXinyongdai.model;

public class ChooseWays extends Common{
    public ChooseWaysData data;

    public ChooseWaysData getData() {
        return data;
    }

    public void setData(ChooseWaysData data) {
        this.data = data;
    }
}
