/*
 * Wraps a single dictionary payload on top of the fields it inherits, and toString prints only
 * that payload.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

public class GetAllDictBean extends Common {
	public GetAllDictBeanData data;

	public GetAllDictBeanData getData() {
		return data;
	}

	public void setData(GetAllDictBeanData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GetAllDictBean{" +
				"data=" + data +
				'}';
	}
}
