/*
 * Tests the results list, UitslagenActivity, on top of ResultsDatabase. Package-level helpers read
 * and clear the stored results through the database's own loadResults and deleteResult; the
 * private save helper writes rows through saveResult. The test clears the table and saves two rows
 * a minute apart. It deletes the newer row through the row's button and the confirm dialog, then
 * checks both the database and the list.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.quiz.ResultsDatabase;

@RunWith(RobolectricTestRunner.class)
public class UitslagenActivityTest {

    /** Rows as [good, wrong, no answer], newest first. */
    static List<List<Integer>> results(Context ctx) {
        List<List<Integer>> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws;
        // getColumnIndexOrThrow fails on a missing column rather than reading index -1.
        try (Cursor c = ResultsDatabase.getInstance(ctx).loadResults()) {
            while (c.moveToNext()) {
                rows.add(List.of(c.getInt(c.getColumnIndexOrThrow("A_GOOD_ANSWERS")),
                        c.getInt(c.getColumnIndexOrThrow("A_WRONG_ANSWER")),
                        c.getInt(c.getColumnIndexOrThrow("A_NO_ANSWER"))));
            }
        }
        return rows;
    }

    /** The single stored result; fails if there is not exactly one. */
    static List<Integer> onlyResult(Context ctx) {
        List<List<Integer>> rows = results(ctx);
        // An empty table and one with several rows both fail here.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** Empties the results table through the app's own delete. */
    static void clearResults(Context ctx) {
        ResultsDatabase db = ResultsDatabase.getInstance(ctx);
        // The timestamps are collected first and deleted only after the cursor is closed, so no
        // row is removed while the cursor still walks the table.
        List<Long> stamps = new ArrayList<>();
        try (Cursor c = db.loadResults()) {
            while (c.moveToNext()) {
                stamps.add(c.getLong(c.getColumnIndexOrThrow("A_TIME_STAMP")));
            }
        }
        // deleteResult is keyed by timestamp, so rows that share a stamp depend on how it treats
        // that key.
        stamps.forEach(db::deleteResult);
    }

    private static void save(Context ctx, long time, int good, int wrong) {
        ContentValues values = new ContentValues();
        values.put("A_TIME_STAMP", time);
        values.put("A_GOOD_ANSWERS", good);
        values.put("A_WRONG_ANSWER", wrong);
        // The unanswered count is fixed at 0, so a saved row reads back as [good, wrong, 0].
        values.put("A_NO_ANSWER", 0);
        ResultsDatabase.getInstance(ctx).saveResult(values);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsResultsAndDeletesTheConfirmedOne() {
        Application app = RuntimeEnvironment.getApplication();
        clearResults(app);
        // The two stamps differ by 60,000 ms, so each row has its own key and the later one is the
        // newest.
        long now = System.currentTimeMillis();
        save(app, now - 60_000, 3, 4);
        save(app, now, 7, 2);
        UitslagenActivity activity = Robolectric.buildActivity(UitslagenActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_uitslagen);
        // Idles so that the list's rows are laid out before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();

        View newest = list.getChildAt(0);
        assertEquals("7", text(newest, R.id.tv_goed_uitslag));
        assertEquals("2", text(newest, R.id.tv_fout_uitslag));
        // The row's image button opens a confirm dialog, and only its positive button deletes the
        // row.
        newest.findViewById(R.id.imageButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the older row is left: 3 good, 4 wrong, 0 unanswered.
        assertEquals(List.of(List.of(3, 4, 0)), results(app));
        // The same ListView now shows one row, so its adapter was refreshed after the delete.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("3", text(list.getChildAt(0), R.id.tv_goed_uitslag));
    }
}
