/*
 * Shows the quotes of one category in a vertical list, using the light or night theme stored in
 * ThemePrefs. onCreate reads the title and the category id from the Intent extras "str_ttl" and
 * "cat_id". It then loads that category's quotes through QuotesDbHelper into a CardAdapter, whose
 * three listeners each receive this activity. The like sound is created in onCreate and released
 * in onDestroy.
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

public class CardList extends AppCompatActivity {

    private Integer categoryId;
    ArrayList cards;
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

        themePrefs = new ThemePrefs(CardList.this);
        // The theme must be applied before super.onCreate so that the inflated layout uses it.
        setTheme(themePrefs.isNightMode() ? R.style.AppTheme_Base_Night : R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String str_title = getIntent().getStringExtra("str_ttl");
        // getIntExtra returns the default 0 when "cat_id" is missing, so the boxed categoryId is
        // never null. A launch without the extra queries category 0.
        categoryId=getIntent().getIntExtra("cat_id",0);
        setTitle(str_title);

        dbHelper = new QuotesDbHelper(getApplicationContext());
        likeSound = MediaPlayer.create(CardList.this,R.raw.like);
        recyclerView = findViewById(R.id.recycler_v);
        RecyclerView.LayoutManager lManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lManager);

        cards = new ArrayList();
        // The cards come from the database query for the category id read above.
        cards = dbHelper.getQuotesByCategory(categoryId);
        CardAdapter adapter = new CardAdapter(getApplicationContext(), cards);
        // Each listener gets this activity, and the adapter gets the application context.
        adapter.setClickListener(new CardClickListener(CardList.this));
        adapter.setLongClickListener(new CardLongClickListener(CardList.this));
        adapter.setAdapterListener(new CardAdapterListener(CardList.this));
        recyclerView.setAdapter(adapter);

    }


    @Override
    protected void onDestroy() {
        // Releases the player created in onCreate. It must not be played after this.
        likeSound.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up is treated as Back and returns to the screen that started this one. Returning
            // true consumes the event.
            case android.R.id.home:
              onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
