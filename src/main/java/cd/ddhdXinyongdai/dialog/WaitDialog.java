/*
 * A spinner progress dialog with no title that shows the str_wait_network message. Touches outside
 * it do not dismiss it.
 */
package cd.ddhdXinyongdai.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import cd.ddhdXinyongdai.R;

public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {

        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);
        setProgressStyle(STYLE_SPINNER);
        setMessage(context.getText(R.string.str_wait_network));
    }
}
