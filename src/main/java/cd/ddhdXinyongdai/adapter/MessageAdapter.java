/*
 * Shows message center records in a ListView, one row each with title, creation time and content.
 * setRecords swaps the list the adapter reads from and calls notifyDataSetChanged, so the ListView
 * asks getView for the new rows.
 */
package cd.ddhdXinyongdai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.adapter.base.BaseListAdapter;
import cd.ddhdXinyongdai.model.UserMessageCenterBeanDataRecord;

import java.util.List;

public class MessageAdapter extends BaseListAdapter<UserMessageCenterBeanDataRecord>{
	private List<UserMessageCenterBeanDataRecord> records;

	public MessageAdapter(List<UserMessageCenterBeanDataRecord> items, Context context) {
		super(items, context);
	}

	public void setRecords(List<UserMessageCenterBeanDataRecord> records) {
		// Replaces the inherited items list, which getView and getCount read, so the new records
		// show on the next redraw.
		this.items = records;
		this.notifyDataSetChanged();
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" }) 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageItemHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_user_message_item, parent,false);
			holder = new MessageItemHolder();

			holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.te_message_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.te_content);
			convertView.setTag(holder);
		}
		else{
			// The holder stored in the tag when the row was first inflated saves the three
			// findViewById lookups.
			holder = (MessageItemHolder) convertView.getTag();
		}
		
		UserMessageCenterBeanDataRecord record = items.get(position);

		//更新界面数据
		holder.titleText.setText(record.getTitle());
		// The create time is shown as the record gives it, with no formatting.
		holder.timeText.setText(record.getCreateTime());
		holder.contentText.setText(record.getContent());

		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 列表数据item持有者
	 *
	 */
	class MessageItemHolder{
		TextView titleText,timeText,contentText;
	}
}
