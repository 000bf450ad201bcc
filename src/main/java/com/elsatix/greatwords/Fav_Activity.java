/*
 * Shows the favourite quotes in a vertical list, using the light or night theme stored in
 * ThemePrefs. onCreate loads the favourites once through QuotesDbHelper and hands them to a
 * CardAdapter whose click, long-click and adapter listeners each receive this activity. The class
 * has no onResume, so the list shows the database as it was when the screen was created. The like
 * sound is released in onDestroy.
 */
package com.elsatix.greatwords;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.elsatix.greatwords.adapter.CardAdapter;
import com.elsatix.greatwords.db.QuotesDbHelper;

import java.util.ArrayList;

public class Fav_Activity extends AppCompatActivity {

    ArrayList favorites;
    QuotesDbHelper dbHelper;
    MediaPlayer likeSound;
    ClipboardManager clipboardManager;
    ClipData clipData;
    private RecyclerView recyclerView;
    private ThemePrefs themePrefs;

    @Override
    public void onBackPressed() {


        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        themePrefs = new ThemePrefs(Fav_Activity.this);
        // The theme must be set before super.onCreate and setContentView to take effect on this
        // screen's views.
        setTheme(themePrefs.isNightMode() ? R.style.AppTheme_Base_Night : R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Избранное");

        dbHelper = new QuotesDbHelper(getApplicationContext());
        likeSound = MediaPlayer.create(Fav_Activity.this,R.raw.like);
        recyclerView = findViewById(R.id.recycler_fav);
        RecyclerView.LayoutManager lManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lManager);

        favorites = new ArrayList();

        // The list from getFavoriteQuotes is the adapter's data for the whole life of this screen.
        favorites = dbHelper.getFavoriteQuotes();
        CardAdapter adapter = new CardAdapter(getApplicationContext(), favorites);
        adapter.setClickListener(new FavClickListener(Fav_Activity.this));
        adapter.setLongClickListener(new FavLongClickListener(Fav_Activity.this));
        adapter.setAdapterListener(new FavAdapterListener(Fav_Activity.this));
        recyclerView.setAdapter(adapter);

    }


    @Override
    protected void onDestroy() {
        // Frees the sound player's resources when the screen is destroyed.
        likeSound.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up acts like Back and returns to the previous screen. Returning true marks the item
            // as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
