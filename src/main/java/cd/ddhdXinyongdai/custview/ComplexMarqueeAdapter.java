/*
 * Builds the rows of a scrolling marquee. For each ComplexItemEntity it inflates one complex_view
 * layout and copies the entity's title, second title and time into that layout's three text views.
 */
package cd.ddhdXinyongdai.custview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.model.ComplexItemEntity;

public class ComplexMarqueeAdapter extends com.gongwen.marqueen.MarqueeFactory<RelativeLayout, ComplexItemEntity> {

    private LayoutInflater inflater;

    public ComplexMarqueeAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RelativeLayout generateMarqueeItemView(ComplexItemEntity data) {
        // Inflated with no parent, so each item gets its own fresh, unattached layout.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.complex_view, null);
        ((TextView) layout.findViewById(R.id.title)).setText(data.getTitle());
        ((TextView) layout.findViewById(R.id.secondTitle)).setText(data.getSecondTitle());
        ((TextView) layout.findViewById(R.id.time)).setText(data.getTime());
        return layout;
    }
}
