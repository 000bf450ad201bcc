/*
 * Shows every quote stored for one author, whose id and display title arrive as the "str_auth" and
 * "str_ttl" intent extras. onCreate applies the day or night theme, opens the database and
 * prepares the like sound, then runs initRecyclerView, loadQuotes and initAdapter in that order,
 * because the adapter and its listeners read the recyclerView and quotes fields those steps fill.
 * The favourite listener flips a quote's saved flag in memory, on its button icon and in the
 * database, while the copy and share listeners format the quote as its text followed by the author
 * in parentheses. onDestroy releases the media player that onCreate created.
 */
package com.elsatix.greatwords;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatix.greatwords.database.GreatWordsDatabase;
import com.elsatix.greatwords.model.Joke;
import com.elsatix.greatwords.listeners.CopyClickListener;
import com.elsatix.greatwords.listeners.FavClickListener;
import com.elsatix.greatwords.listeners.ShareClickListener;
import com.elsatix.greatwords.ui.JokeAdapter;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class AuthorDetailActivity extends AppCompatActivity {
    /**
     * Read only once, in onCreate, to choose the theme.
     */
    AppSettings themePrefs;
    private RecyclerView recyclerView;
    private GreatWordsDatabase database;
    private String authorId;
    /**
     * Filled by loadQuotes and handed to the adapter; every listener reads it by adapter position.
     */
    private ArrayList<Joke> quotes;
    /**
     * Both clipboard fields are reassigned on each copy click and only hold the latest values.
     */
    ClipboardManager clipboard;
    ClipData clip;
    /**
     * Created in onCreate, restarted on every favourite toggle and released in onDestroy.
     */
    private MediaPlayer player;

    /**
     * Must run after loadQuotes and initRecyclerView. Every listener indexes the quotes list by
     * adapter position, so it has to be the same list the adapter was given.
     */
    private void initAdapter() {
        JokeAdapter adapter = new JokeAdapter(getApplicationContext(), quotes);
        adapter.setFavClickListener(new FavClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Joke joke = quotes.get(position);
                ImageButton button = v.findViewById(R.id.fav);
                // Only 0 counts as not saved; any other value, for example 2, is treated as saved
                // and cleared to 0 on the tap.
                if(joke.getSaved() == 0) {
                    joke.setSaved(1);
                    button.setImageResource(R.drawable.ic_fav);
                    // The in-memory quote is changed before the stored row, so the adapter's list
                    // and the database agree without a reload.
                    database.updateSaved(joke, 1);
                    player.start();
                    // The action's listener is empty, so tapping it only dismisses the bar.
                    Snackbar.make(v, "\u0414\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u043e \u0432 \u0438\u0437\u0431\u0440\u0430\u043d\u043d\u043e\u0435", Snackbar.LENGTH_LONG)
                            .setAction("\u0417\u0430\u043a\u0440\u044b\u0442\u044c", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) { }
                            })
                            .show();
                } else {
                    joke.setSaved(0);
                    button.setImageResource(R.drawable.ic_fav_off);
                    database.updateSaved(joke, 0);
                    player.start();
                    Snackbar.make(v, "\u0423\u0434\u0430\u043b\u0435\u043d\u0430 \u0438\u0437 \u0438\u0437\u0431\u0440\u0430\u043d\u043d\u044b\u0445", Snackbar.LENGTH_LONG)
                            .setAction("\u0417\u0430\u043a\u0440\u044b\u0442\u044c", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) { }
                            })
                            .show();
                }
            }
        });
        adapter.setCopyClickListener(new CopyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The clipboard service is looked up again on every click rather than cached once.
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // For text "Be brief" by author "A" this gives "Be brief (A)".
                String text = quotes.get(position).getText() + " ("+quotes.get(position).getAuthor()+")";
                clip = ClipData.newPlainText("text",text);
                clipboard.setPrimaryClip(clip);
                Snackbar.make(v, "\u0421\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u043e \u0432 \u0431\u0443\u0444\u0435\u0440 \u043e\u0431\u043c\u0435\u043d\u0430", Snackbar.LENGTH_LONG)
                        .setAction("\u0417\u0430\u043a\u0440\u044b\u0442\u044c", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { }
                        })
                        .show();
            }
        });
        adapter.setShareClickListener(new ShareClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the copy format, then a blank line, a label with the app_name
                // resource, and the LinkAppStore resource on its own line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, quotes.get(position).getText()
                        + " ("+quotes.get(position).getAuthor()+")" + "\n\n\u041f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0430: "
                        + getString(R.string.app_name) + "\n"
                        + getString(R.string.LinkAppStore));
                sendIntent.setType("text/plain");
                // Wrapping in a chooser makes the system show the app picker each time instead of
                // a remembered default.
                AuthorDetailActivity.this.startActivity(Intent.createChooser(sendIntent, "\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f"));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadQuotes() {
        // A missing "str_auth" extra leaves authorId null, and that null is passed to the query as
        // is.
        quotes = database.getJokesByAuthor(authorId);
    }

    public void initRecyclerView() {
        // The view lives in activity_author_detail, so this must run after setContentView.
        recyclerView = findViewById(R.id.recycler_auth);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it.
        themePrefs = new AppSettings(this);
        if(themePrefs.isNightMode())
            setTheme(R.style.AppTheme_Base_Night);
        else
            setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String pageTitle = getIntent().getStringExtra("str_ttl");
        authorId = getIntent().getStringExtra("str_auth");

        setTitle(pageTitle);

        database = new GreatWordsDatabase(getApplicationContext());
        // The sound is prepared once here and reused by every favourite tap.
        player = MediaPlayer.create(this, R.raw.like);

        initRecyclerView();
        loadQuotes();
        initAdapter();
    }
    @Override
    protected void onDestroy() {
        // Once released, the player must not be started again, so this stays in the last lifecycle
        // step.
        player.release();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // action bar home button clicked; go back
                onBackPressed();
                return true;
            default:
                // Any other menu item gets the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
