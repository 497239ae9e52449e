/*
 * Response wrapper that adds a list of ShowLoanChatListData entries to what Common supplies.
 */
package cd.ddhdXinyongdai.model;

import java.util.List;

public class ShowLoanChatList extends Common {


	/**
	 * Stays null until set; the getter returns this same list reference.
	 */
	public List<ShowLoanChatListData> data;
	public List<ShowLoanChatListData> getData() {
		return data;
	}

	public void setData(List<ShowLoanChatListData> data) {
		this.data = data;
	}

}
