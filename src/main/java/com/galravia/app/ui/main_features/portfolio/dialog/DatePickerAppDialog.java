/*
 * Wraps the platform DatePickerDialog so callers work with Joda DateTime values. The constructor
 * stores the initial date's fields and immediately reports that date to the listener, so the
 * listener has a value even if the picker is never shown. Each later pick is converted back to a
 * DateTime at midnight and reported the same way.
 */
package com.galravia.app.ui.main_features.portfolio.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

public class DatePickerAppDialog implements DatePickerDialog.OnDateSetListener {
    @NonNull
    private final Context                       context;
    private final DatePickerAppDialogListener listener;

    private int year;
    private int monthOfYear;
    private int dayOfMonth;


    public DatePickerAppDialog( @NonNull Context context, @NonNull DateTime dateTime, @NonNull DatePickerAppDialogListener listener ) {
        this.context = context;
        this.listener = listener;
        populateFields( dateTime );
        this.listener.onDateSet( dateTime );
    }

    private void populateFields( DateTime dateTime ) {
        year = dateTime.getYear();
        // The platform picker counts months from 0 while Joda counts from 1, so March (3) is
        // stored as 2 and converted back by adding 1 in onDateSet.
        monthOfYear = dateTime.getMonthOfYear() - 1;
        dayOfMonth = dateTime.getDayOfMonth();
    }

    public void show() {
        new DatePickerDialog( context, this, year, monthOfYear, dayOfMonth ).show();
    }

    @Override
    public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth ) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;

        DateTime dateTime = new DateTime( year, monthOfYear + 1, dayOfMonth, 0, 0 );

        listener.onDateSet( dateTime );
    }

    public interface DatePickerAppDialogListener {
        void onDateSet( DateTime dateTime );
    }
}
