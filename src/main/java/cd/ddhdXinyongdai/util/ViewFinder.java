/*
 * Caches child views by id in a SparseArray kept as the parent's tag, calling findViewById only on
 * a cache miss.
 */
package cd.ddhdXinyongdai.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    // 子View缓存在父View的tag中
    public static <T extends View> T findCachedView(View parentView,int viewId){
        // A tag that is not a SparseArray makes this cast throw ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
        if(viewHolder == null){
            viewHolder = new SparseArray<>();
            parentView.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if(childView == null){
            childView = parentView.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T)childView;
    }
}
