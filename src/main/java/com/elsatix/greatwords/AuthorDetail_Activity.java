/*
 * Shows the quotes that QuotesDbHelper returns for one author in a vertical list, using the light
 * or night theme stored in ThemePrefs. onCreate reads the screen title and the author from the
 * launching Intent extras "str_ttl" and "str_auth". It then fetches that author's quotes and
 * passes them to a CardAdapter, whose click, long-click and adapter listeners each receive this
 * activity. The like sound created in onCreate is released in onDestroy.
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

public class AuthorDetail_Activity extends AppCompatActivity {

    private String author;
    ArrayList cards;
    QuotesDbHelper dbHelper;
    MediaPlayer likeSound;
    private RecyclerView recyclerView;
    ClipData clipData;
    ClipboardManager clipboardManager;
    private ThemePrefs themePrefs;


    @Override
    public void onBackPressed() {


        super.onBackPressed();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        themePrefs = new ThemePrefs(AuthorDetail_Activity.this);
        // The theme has to be set before super.onCreate and setContentView, because views inflated
        // earlier would keep the default theme.
        setTheme(themePrefs.isNightMode() ? R.style.AppTheme_Base_Night : R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String str_title = getIntent().getStringExtra("str_ttl");
        // The author is null when the extra is absent and is passed to the database query
        // unchanged.
        author = getIntent().getStringExtra("str_auth");
        setTitle(str_title);


        dbHelper = new QuotesDbHelper(getApplicationContext());
        likeSound = MediaPlayer.create(AuthorDetail_Activity.this,R.raw.like);

        recyclerView = findViewById(R.id.recycler_auth);
        RecyclerView.LayoutManager lManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lManager);

        cards = new ArrayList();
        // The list returned by the query becomes the field value and the adapter's data.
        cards = dbHelper.getQuotesByAuthor(author);

        CardAdapter adapter = new CardAdapter(getApplicationContext(), cards);

        // The three listeners get this activity, while the adapter and the layout manager get the
        // application context.
        adapter.setClickListener(new AuthorDetailClickListener(AuthorDetail_Activity.this));
        adapter.setLongClickListener(new AuthorDetailLongClickListener(AuthorDetail_Activity.this));
        adapter.setAdapterListener(new AuthorDetailAdapterListener(AuthorDetail_Activity.this));
        recyclerView.setAdapter(adapter);

    }


    @Override
    protected void onDestroy() {
        // Frees the player's native resources, so the player must not be used after this call.
        likeSound.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow is routed to onBackPressed, so it returns to whichever screen launched
            // this one. Returning true marks the item as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
