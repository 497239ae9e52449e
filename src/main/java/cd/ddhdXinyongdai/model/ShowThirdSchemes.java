package cd.ddhdXinyongdai.model;

import java.util.List;

/**
 * Wraps a list of ShowThirdSchemesData. The data field is null until set.
 */
public class ShowThirdSchemes extends Common {
	public List<ShowThirdSchemesData> data;

	/**
	 * @return the data
	 */
	public List<ShowThirdSchemesData> getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(List<ShowThirdSchemesData> data) {
		this.data = data;
	}

}
