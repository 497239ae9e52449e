// Stands in for TimeSelector: a dialog to choose a date (and, unless in YMD mode, a time) between
// two bounds; the choice goes to the handler as "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {
    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD, YMDHM
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private final Context context;
    private final ResultHandler handler;
    private final Date startDate;
    private final Date endDate;
    private MODE mode = MODE.YMDHM;

    /** startDate and endDate are "yyyy-MM-dd HH:mm". */
    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        try {
            this.startDate = format.parse(startDate);
            this.endDate = format.parse(endDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /** Shows the selector. */
    public void show() {
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(startDate.getTime());
        datePicker.setMaxDate(endDate.getTime());
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        if (mode != MODE.YMD) {
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean withTime = mode != MODE.YMD;
                        Calendar time = Calendar.getInstance();
                        time.clear();
                        time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                withTime ? timePicker.getCurrentHour() : 0, withTime ? timePicker.getCurrentMinute() : 0);
                        handler.handle(format.format(time.getTime()));
                    }
                })
                .show();
    }
}
