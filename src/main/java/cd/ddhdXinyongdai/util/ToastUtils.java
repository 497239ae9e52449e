/*
 * Shows the str_text_net_error string as a short toast centred on screen; a null context fails at
 * getString.
 */
package cd.ddhdXinyongdai.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cd.ddhdXinyongdai.R;

public class ToastUtils {

	public static void showNetError(Context context) {
		Toast toast = Toast.makeText(context,
				context.getString(R.string.str_text_net_error),
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
