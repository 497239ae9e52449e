/*
 * Shows a list of GetOtherInfoData entries as swipe-menu rows in a RecyclerView, each row showing
 * the album name in one TextView. The swipe library calls onCreateContentView to inflate the row
 * content and onCompatCreateViewHolder to wrap it in an AlbumItemHolder. onBindViewHolder then
 * fills the title and passes the adapter's IntCallback to the holder. A tap on a row reports that
 * row's adapter position through the callback.
 */
package cd.ddhdXinyongdai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.d.IntCallback;
import cd.ddhdXinyongdai.model.GetOtherInfoData;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class AlbumAdapter extends SwipeMenuAdapter {
	
	/**
	 * Handed to each holder at bind time, so a callback set with setListener reaches only rows
	 * that are bound after the call.
	 */
	private IntCallback listener;

	private List<GetOtherInfoData> albums;
	
	/**
	 * 绑定数据，转交给bindHolder
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast relies on onCompatCreateViewHolder handing back the AlbumItemHolder built by
		// createHolder.
		bindHolder((AlbumItemHolder) holder, position);
	}

	/**
	 * 创建Holder，转交给createHolder
	 */
	@Override
	public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
		return createHolder(realContentView, viewType);
	}
	
	public AlbumAdapter(List<GetOtherInfoData>albums){
		this.albums = albums;
	}
	
	public void setListener(IntCallback callback) {
		this.listener = callback;
    }
	
	/**
	 * 重写Adapter中的方法，获取集合size
	 */
	@Override
    public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows.
		return albums == null? 0: albums.size();
    }
	
	/**
	 * 创建view
	 */
	@Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
    }
	
	 /**
     * Create Holder.
     *
     * @param realContentView real content item.
     * @param viewType        viewType.
     */
    public AlbumItemHolder createHolder(View realContentView, int viewType) {
        return new AlbumItemHolder(realContentView);
    }
	 /**
     * Bind data.
     */
    public void bindHolder(AlbumAdapter.AlbumItemHolder holder, int position) {
		holder.setTitle("");
        holder.setTitle(albums.get(position).getAlbumName());
        holder.setListener(listener);
    }

    static class AlbumItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
    	
    	IntCallback listener;
    	TextView titleView;
    	
        public AlbumItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_name);
        }
        
        public void setListener(IntCallback listener) {
            this.listener = listener;
        }
        
        public void setTitle(String name) {
        	titleView.setText(name);
        }
        
		@Override
		public void onClick(View v) {
			if (listener != null){
				// getAdapterPosition is the row's current adapter position and can be
				// RecyclerView.NO_POSITION (-1) if the item was removed before the click is
				// handled.
				listener.onResult(getAdapterPosition());
			}
		}
       
    }
}
