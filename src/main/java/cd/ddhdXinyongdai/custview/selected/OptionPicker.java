/*
 * Wraps a single-choice AlertDialog. show opens it with the entry matching a TextView's current
 * text selected. A tap dismisses the dialog and passes the picker and the chosen text to the
 * listener. setItems must be called before show.
 */
package cd.ddhdXinyongdai.custview.selected;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.List;

/**
 * 单选对话框：从一组文字中选一项，选中的文字交给监听器
 */
public class OptionPicker {

    public interface OnOptionSelectedListener {
        void onOptionSelected(OptionPicker picker, String option);
    }

    private final Context context;
    private List<String> items;
    private OnOptionSelectedListener listener;

    public OptionPicker(Context context) {
        this.context = context;
    }

    // 列表可以之后再填充，显示时读取
    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    // 显示选项，当前文字对应的一项预先选中
    public void show(TextView current) {
        final String[] options = items.toArray(new String[items.size()]);
        // indexOf gives -1 when the current text is not in the list, and then no entry is
        // preselected.
        int checked = items.indexOf(current.getText().toString());
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(options, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // options is a snapshot taken at show time, so changes to items while
                            // the dialog is open do not change the text delivered; with no
                            // listener the tap only dismisses.
                            listener.onOptionSelected(OptionPicker.this, options[which]);
                        }
                    }
                })
                .show();
    }
}
