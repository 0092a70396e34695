/*
 * Results screen: onCreate wraps the cursor from ResultsDatabase.loadResults in a
 * ResultsCursorAdapter shown by the ListView, and reloadResults swaps in a fresh query so a
 * deleted row disappears from the list.
 */
package com.wi.verkeersborden;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ResultsCursorAdapter;
import app.quiz.ResultsDatabase;

/**
 * Lists the stored quiz results, newest first; a row's delete button removes it after confirming.
 */
public class UitslagenActivity extends AppCompatActivity {

    /**
     * Kept so reloadResults can replace its cursor; it is set in onCreate, so reloadResults must
     * not run before that.
     */
    private ResultsCursorAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uitslagen);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.main_button_resultaten);
        }

        adapter = new ResultsCursorAdapter(this, ResultsDatabase.getInstance(this).loadResults());
        final ListView listView = findViewById(R.id.lv_uitslagen);
        listView.setAdapter(adapter);
    }

    /**
     * Queries the results again, after one was deleted.
     */
    public void reloadResults() {
        // changeCursor closes the old cursor, so the previous query is released as the new one is
        // shown.
        adapter.changeCursor(ResultsDatabase.getInstance(this).loadResults());
    }
}
