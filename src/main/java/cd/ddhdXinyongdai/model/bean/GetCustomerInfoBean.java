/*
 * Pairs one customer data payload with the inherited fields, and its toString prints only that
 * payload, showing data=null when it is unset.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

public class GetCustomerInfoBean extends Common {
	public GetCustomerInfoBeanData data;

	/**
	 * @return the data
	 */
	public GetCustomerInfoBeanData getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(GetCustomerInfoBeanData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GetCustomerInfoBean{" +
				"data=" + data +
				'}';
	}
}
