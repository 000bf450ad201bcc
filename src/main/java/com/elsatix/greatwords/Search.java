/*
 * Lets the user search the quotes. The screen starts by listing every quote that QuotesDbHelper
 * returns, using the light or night theme stored in ThemePrefs. onCreate fills the results list
 * and the searchAdapter field, and onCreateOptionsMenu attaches a SearchQueryListener, given this
 * activity, to the menu's search view. Card clicks go to listeners that also receive this
 * activity. Up does not go back; it brings MainActivity to the front.
 */
package com.elsatix.greatwords;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.elsatix.greatwords.adapter.CardAdapter;
import com.elsatix.greatwords.db.QuotesDbHelper;

import java.util.ArrayList;

public class Search extends AppCompatActivity {

    CardAdapter searchAdapter;
    QuotesDbHelper dbHelper;
    ArrayList results;
    MediaPlayer likeSound;
    ClipboardManager clipboardManager;
    ClipData clipData;
    private RecyclerView recyclerView;
    private ThemePrefs themePrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        themePrefs = new ThemePrefs(Search.this);
        // Applied before super.onCreate so that the layout is inflated with the chosen theme.
        setTheme(themePrefs.isNightMode() ? R.style.AppTheme_Base_Night : R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Поиск");

        dbHelper = new QuotesDbHelper(getApplicationContext());
        likeSound = MediaPlayer.create(Search.this, R.raw.like);

        results = new ArrayList();
        // Before any query is typed, the list holds every quote from getAllQuotes.
        results = dbHelper.getAllQuotes();

        recyclerView = findViewById(R.id.recycler_search);
        RecyclerView.LayoutManager lManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lManager);

        // The adapter is kept in a field rather than a local variable, so it stays reachable after
        // onCreate returns.
        searchAdapter = new CardAdapter(getApplicationContext(), results);
        searchAdapter.setClickListener(new SearchClickListener(Search.this));
        searchAdapter.setLongClickListener(new SearchLongClickListener(Search.this));
        searchAdapter.setAdapterListener(new SearchAdapterListener(Search.this));
        recyclerView.setAdapter(searchAdapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.srch_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The cast assumes that the menu item's action view is the support SearchView class; any
        // other class throws ClassCastException.
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(Search.this));
        // The base implementation returns true, so the inflated menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    protected void onDestroy() {
        likeSound.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity in
                // the task. If MainActivity is not in the task, a new one is started.
                startActivity(new Intent(Search.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
