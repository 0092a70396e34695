/*
 * Lists stored quiz results from a database Cursor, one row per result, showing its date, good
 * count and wrong count. Each row has a delete button whose tag holds that row's timestamp. A
 * click reads the tag, asks for confirmation in an AlertDialog, and only on OK deletes the result
 * from ResultsDatabase by that timestamp. When the adapter's context is an UitslagenActivity, it
 * is then told to reload its results. The timestamp therefore serves as the key that links a row,
 * its button and its database record.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.quiz.ResultsDatabase;

import com.wi.verkeersborden.R;
import com.wi.verkeersborden.UitslagenActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ResultsCursorAdapter extends androidx.cursoradapter.widget.CursorAdapter {

    private Context context;
    /**
     * Pattern "dd MMM HH:mm" gives day, German month abbreviation and 24-hour time with no year,
     * so results a year apart on the same day and minute look identical.
     */
    private final SimpleDateFormat dateFormat;

    public ResultsCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
        this.context = context;
        this.dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.GERMAN);
    }

    /**
     * Deletes by timestamp, so every stored result sharing that exact millisecond value is matched
     * by the same call.
     */
    private void deleteResult(long timestamp) {
        ResultsDatabase.getInstance(this.context).deleteResult(timestamp);
        // Only an UitslagenActivity host is refreshed; under any other context the list keeps
        // showing the deleted row until its cursor is swapped elsewhere.
        if ( this.context instanceof UitslagenActivity) {
            ((UitslagenActivity) this.context).reloadResults();
        }
    }

    /**
     * Runs on the delete button click; the timestamp parameter is final so the OK listener can
     * capture it.
     */
    private void confirmDelete(final long timestamp) {

        Date timeStamp = new Date(timestamp);
        SimpleDateFormat sd = new SimpleDateFormat("dd MMM HH:mm", Locale.GERMANY);
        String tekst = context.getResources().getString(R.string.alert_dialog_delete) + " " + sd.format(timeStamp) + "?";

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(tekst)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        deleteResult(timestamp);
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog (do nothing)
                    }
                });
        // The dialog is built and shown immediately; nothing is deleted unless the positive button
        // is pressed.
        builder.create().show();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView tvDate = (TextView) view.findViewById(R.id.tv_datum);
        TextView tvGood = (TextView) view.findViewById(R.id.tv_goed_uitslag);
        TextView tvBad = (TextView) view.findViewById(R.id.tv_fout_uitslag);
        ImageButton button = (ImageButton) view.findViewById(R.id.imageButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was set in bindView as a boxed Long; the cast unboxes it. Reading it
                // from the clicked view ties the delete to the row the button currently shows.
                final long timeStamp = (long) view.getTag();
                confirmDelete(timeStamp);
            }
        });

        // Extract properties from cursor
        long time_stamp = cursor.getLong(cursor.getColumnIndexOrThrow("A_TIME_STAMP"));
        // The click listener reads this tag, so the tag must be set on every bind or a recycled
        // row would delete a previous row's result.
        button.setTag(time_stamp); // remember timeStamp in button
        Date date = new Date(time_stamp);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a column with
        // this exact name.
        int goodAnswers = cursor.getInt(cursor.getColumnIndexOrThrow("A_GOOD_ANSWERS"));
        int badAnswers = cursor.getInt(cursor.getColumnIndexOrThrow("A_WRONG_ANSWER"));

        // Populate fields with extracted properties
        tvDate.setText(this.dateFormat.format(date));
        tvGood.setText(String.valueOf(goodAnswers));
        tvBad.setText(String.valueOf(badAnswers));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.uitslag_item, parent, false);
    }
}
