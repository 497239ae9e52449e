/*
 * Extends Common with a single data field for the message-center payload; toString prints only
 * that field, nothing inherited.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

/**
 * <p>文件描述：消息中心
 */
public class UserMessageCenterBean extends Common {
	public UserMessageCenterBeanData data;

	public UserMessageCenterBeanData getData() {
		return data;
	}

	public void setData(UserMessageCenterBeanData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "UserMessageCenterBean{" +
				"data=" + data +
				'}';
	}
	

}
