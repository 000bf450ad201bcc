/*
 * Shows the jokes of one category, chosen by the int extra "cat_id" and titled by the "str_ttl"
 * extra. onCreate sets the day or night theme before super.onCreate, opens the database and
 * prepares the like sound, then calls initRecyclerView, loadCards and initAdapter in that order so
 * the adapter gets the filled list and an existing view. Per row, the adapter's listeners toggle
 * the saved flag in memory, on the icon and in the database, copy "text (author)" to the
 * clipboard, or share that text with the app name and store link through a chooser. onDestroy
 * releases the player.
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

public class CardListActivity extends AppCompatActivity {
    /**
     * Only read in onCreate to choose between the night and day themes.
     */
    AppSettings themePrefs;
    private RecyclerView recyclerView;
    private GreatWordsDatabase database;
    /**
     * Boxed from getIntExtra, so it is 0, not null, when "cat_id" is missing.
     */
    private Integer categoryId;
    /**
     * Loaded once in onCreate; the adapter and all three listeners index this same list by
     * position.
     */
    private ArrayList<Joke> cards;
    /**
     * Overwritten on every copy click; only the last clip is held.
     */
    ClipboardManager clipboard;
    ClipData clip;
    private MediaPlayer player;

    /**
     * Needs recyclerView set by initRecyclerView and cards filled by loadCards, since the
     * listeners index cards by adapter position.
     */
    private void initAdapter() {
        JokeAdapter adapter = new JokeAdapter(getApplicationContext(), cards);
        adapter.setFavClickListener(new FavClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Joke joke = cards.get(position);
                ImageButton button = v.findViewById(R.id.fav);
                // A flag of 0 means not saved; any other value is treated as saved and reset to 0.
                if(joke.getSaved() == 0) {
                    joke.setSaved(1);
                    button.setImageResource(R.drawable.ic_fav);
                    // Persists the same value just set on the object, so the list and the database
                    // stay in step without a reload.
                    database.updateSaved(joke, 1);
                    // The same sound plays when adding and when removing.
                    player.start();
                    // The close action's listener is empty; tapping it just dismisses the bar.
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
                // The clipboard service is fetched on each click instead of once.
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // For text "Be brief" by author "A" the copied string is "Be brief (A)".
                String text = cards.get(position).getText() + " ("+cards.get(position).getAuthor()+")";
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
                // Same quote format as copy, followed by a blank line, a label with app_name, and
                // the LinkAppStore resource on the next line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, cards.get(position).getText() + " ("+cards.get(position).getAuthor()+")" +
                        "\n\n\u041f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0430: "+getString(R.string.app_name) + "\n"
                        + getString(R.string.LinkAppStore));
                sendIntent.setType("text/plain");
                // The chooser shows the app picker every time rather than using a default sharing
                // app.
                CardListActivity.this.startActivity(Intent.createChooser(sendIntent, "\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f"));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadCards() {
        // Replaces cards with the query result for categoryId, which is 0 when no category was
        // passed.
        cards = database.getJokesByCategory(categoryId);
    }


    public void initRecyclerView() {
        // The view is in activity_card_list, so this must run after setContentView.
        recyclerView = findViewById(R.id.recycler_v);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate and inflation for the chosen theme to apply.
        themePrefs = new AppSettings(this);
        if(themePrefs.isNightMode())
            setTheme(R.style.AppTheme_Base_Night);
        else
            setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String pageTitle = getIntent().getStringExtra("str_ttl");

        setTitle(pageTitle);

        // Read after the title; 0 is used when the extra is absent.
        categoryId = getIntent().getIntExtra("cat_id", 0);

        database = new GreatWordsDatabase(getApplicationContext());
        // Prepared once here and reused for every favourite tap.
        player = MediaPlayer.create(this, R.raw.like);

        initRecyclerView();
        loadCards();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; the player can't be started afterwards.
        player.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow enabled in onCreate arrives here as android.R.id.home and acts like
                // the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
