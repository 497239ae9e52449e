/*
 * Response wrapper extending Common; its data field has no modifier and is package-private.
 */
package cd.ddhdXinyongdai.model;

public class GetCreaditInfo extends Common{
    GetCreaditInfoData data;

    public GetCreaditInfoData getData() {
        return data;
    }

    public void setData(GetCreaditInfoData data) {
        this.data = data;
    }
}
