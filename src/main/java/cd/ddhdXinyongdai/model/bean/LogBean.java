/*
 * Combines Common's inherited fields with one LogBeanData payload, reachable through the public
 * field or the accessors.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

public class LogBean extends Common {
    public LogBeanData data;

    public LogBeanData getData() {
        return data;
    }

    public void setData(LogBeanData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Embeds data's own toString, or "null" when no payload has been set.
        return "LogBean{" +
                "data=" + data +
                '}';
    }
}
