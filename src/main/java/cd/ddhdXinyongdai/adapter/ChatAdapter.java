/*
 * Fills a ListView with chat messages, each row holding a left and a right bubble of which only
 * one is shown. getView reuses a recycled row through the ChatItemHolder kept in its tag. It then
 * picks the side from the message's operator type and sets the formatted time and the content on
 * that side.
 */
package cd.ddhdXinyongdai.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.base.BaseListAdapter;
import cd.ddhdXinyongdai.model.ShowLoanChatListData;
import cd.ddhdXinyongdai.util.CommonUtil;

import java.util.List;

public class ChatAdapter extends BaseListAdapter<ShowLoanChatListData> {

	public ChatAdapter(List<ShowLoanChatListData> items, Context context) {
		super(items, context);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ddhd_customer_service, parent, false);
			holder = new ChatItemHolder();
			holder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.linner_ddhd_customer_left);
			holder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.linner_ddhd_customer_right);
			holder.leftTitle = (TextView) convertView
					.findViewById(R.id.text_customer_left);
			holder.rightTitle = (TextView) convertView
					.findViewById(R.id.text_customer_right);
			holder.leftContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent_left);
			holder.rightContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent_right);
			// The holder is kept in the tag so that later reuses of this row skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ChatItemHolder) convertView.getTag();
		}

		ShowLoanChatListData chat = items.get(position);

		// 更新界面数据
		if (chat.getOperatorType().equals("1")
				|| chat.getOperatorType().equals("2")) {
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.leftTitle.setText(CommonUtil
					.formatDateTime(chat.getAddtime()));
			holder.leftContent.setText(chat.getContent());
		}

		else if (chat.getOperatorType().equals("3")) {
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.rightTitle.setText(CommonUtil
					.formatDateTime(chat.getAddtime()));
			holder.rightContent.setText(chat.getContent());
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// Reads items.size() directly, so items must be set before the list asks for a count.
		return items.size();
	}

	class ChatItemHolder {
		RelativeLayout leftLayout, rightLayout;
		TextView leftTitle, rightTitle, leftContent, rightContent;
	}
}
