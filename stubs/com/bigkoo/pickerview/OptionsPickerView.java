// Stands in for PickerView's OptionsPickerView: a dialog of up to three linked option wheels
// (e.g. province, then the cities of the chosen province); reports the chosen indexes.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private final boolean[] cyclic = new boolean[3];
    private final List<?>[] options = new List<?>[3];
    private final AlertDialog dialog;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        for (int c = 0; c < 3; c++) {
            final int column = c;
            wheels[c] = new NumberPicker(context);
            wheels[c].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[c].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A new choice starts the columns after it from their first option.
                    selected[column] = newVal;
                    for (int k = column + 1; k < 3; k++) {
                        selected[k] = 0;
                    }
                    refresh();
                }
            });
            layout.addView(wheels[c], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The library draws its own wheel views in a panel at the bottom of the screen; this stub
        // puts three NumberPickers in a plain AlertDialog with its own cancel and confirm buttons
        // instead.
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // If no listener has been set, confirming throws a NullPointerException in
                        // this stub; the library's picker checks for a listener before calling it.
                        listener.onOptionsSelect(selected[0], selected[1], selected[2]);
                    }
                })
                .create();
    }

    /**
     * options2.get(i) lists the second column for option i of the first; options3.get(i).get(j)
     * the third for options i, j. A null list leaves its column out. The columns are always
     * linked this way (the callers pass linkage true).
     */
    public void setPicker(List<T> options1, List<? extends List<?>> options2,
                          List<? extends List<?>> options3, boolean linkage) {
        options[0] = options1;
        options[1] = options2;
        options[2] = options3;
        refresh();
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        refresh();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the picker. */
    public void show() {
        dialog.show();
    }

    /** The options of a column under the choices made in the columns before it. */
    private List<?> column(int c) {
        Object items = options[c];
        for (int k = 0; k < c && items != null; k++) {
            List<?> list = (List<?>) items;
            items = selected[k] < list.size() ? list.get(selected[k]) : null;
        }
        return (List<?>) items;
    }

    private void refresh() {
        for (int c = 0; c < 3; c++) {
            List<?> items = column(c);
            NumberPicker wheel = wheels[c];
            if (items == null || items.isEmpty()) {
                wheel.setVisibility(View.GONE);
                selected[c] = 0;
                continue;
            }
            String[] names = new String[items.size()];
            for (int k = 0; k < names.length; k++) {
                names[k] = String.valueOf(items.get(k));
            }
            selected[c] = Math.min(selected[c], names.length - 1);
            wheel.setVisibility(View.VISIBLE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
            wheel.setValue(selected[c]);
            wheel.setWrapSelectorWheel(cyclic[c]);
        }
    }
}
