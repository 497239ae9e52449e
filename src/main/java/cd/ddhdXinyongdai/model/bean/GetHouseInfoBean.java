package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

public class GetHouseInfoBean extends Common {
	public GetHouseInfoBeanData data;

	/**
	 * @return the data
	 */
	public GetHouseInfoBeanData getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(GetHouseInfoBeanData data) {
		this.data = data;
	}

	/**
	 * Only data is printed, through GetHouseInfoBeanData's toString. A null data prints as "null".
	 */
	@Override
	public String toString() {
		return "GetHouseInfoBean{" +
				"data=" + data +
				'}';
	}
}
