/*
 * Wraps a personal-profile data object inside the Common response type; the data field stays null
 * until set.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

/**
 * <p>文件描述：个人资料
 */
public class ShowMyBaseBean extends Common {
	public ShowMyBaseBeanData data;
	public ShowMyBaseBeanData getData() {
		return data;
	}
	public void setData(ShowMyBaseBeanData data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "ShowMyBaseBean{data=" + data + "}";
	}	

}
