/*
 * Keeps a selected date and shows the platform date picker preset to it, passing each chosen date
 * to a listener as a Joda DateTime at midnight. The constructor stores the initial date and
 * reports it to the listener at once, so the listener has a value before show is ever called.
 */
package com.belredor.coinmarketcap.portfolio.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.DatePicker;

import org.joda.time.DateTime;

public class DatePickerAppDialog implements DatePickerDialog.OnDateSetListener {

    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    @NonNull private final Context context;
    private final DatePickerAppDialogListener listener;

    public DatePickerAppDialog(@NonNull Context context, @NonNull DateTime dateTime, @NonNull DatePickerAppDialogListener listener) {
        this.context = context;
        this.listener = listener;

        populateFields(dateTime);

        this.listener.onDateSet(dateTime);
    }

    private void populateFields(DateTime dateTime){
        year = dateTime.getYear();
        // Joda months run from 1 to 12 while the picker expects 0 to 11, so March, month 3, is
        // stored as 2.
        monthOfYear = dateTime.getMonthOfYear() - 1; //It starts from 0 for JAN
        dayOfMonth = dateTime.getDayOfMonth();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Storing the pick means a later show opens on the last chosen date.
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;

        // Picking index 2 gives month 3 at 0:00 in the default time zone.
        DateTime dateTime = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0); //start counting from 1 for JAN

        this.listener.onDateSet(dateTime);
    }

    public void show(){
        DatePickerDialog dateDialog = new DatePickerDialog(context, this, year, monthOfYear, dayOfMonth);

        dateDialog.show();
    }

    public interface DatePickerAppDialogListener {
        void onDateSet(DateTime dateTime);
    }
}
