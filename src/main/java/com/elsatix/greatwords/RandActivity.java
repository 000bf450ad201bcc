/*
 * Shows a list of quotes from GreatWordsDatabase's getRandomJokes in a RecyclerView, with per-row
 * actions to toggle a favourite, copy to the clipboard and share. onCreate picks the night or day
 * theme from AppSettings before super.onCreate. It then builds the list in order: layout manager,
 * quotes, adapter, because setupAdapter reads both quotes and recyclerView. A click sound is
 * created once in onCreate, played on each favourite toggle and released in onDestroy.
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

import androidx.appcompat.app.ActionBar;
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

public class RandActivity extends AppCompatActivity {

    /**
     * Handed to the adapter; each row listener looks its quote up here by position.
     */
    private   ArrayList<Joke> quotes;
    private   RecyclerView recyclerView;
    private   GreatWordsDatabase database;
    private   MediaPlayer clickSound;
    ClipboardManager clipboardManager;
    ClipData clipData;
    AppSettings preferences;

    private void setupAdapter(){

        JokeAdapter adapter = new JokeAdapter(getApplicationContext(), quotes);
        adapter.setFavClickListener(new FavClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A saved flag of 0 means not a favourite and any other value means a favourite,
                // so a tap sets it to 1 or back to 0.
                Joke quote = quotes.get(position);
                // The favourite button is looked up inside v, so its icon changes along with the
                // object in quotes and the value passed to updateSaved.
                ImageButton favButton = v.findViewById(R.id.fav);
                Snackbar snackbar;

                if (quote.getSaved() == 0){
                    quote.setSaved(1);
                    favButton.setImageResource(R.drawable.ic_fav);
                    database.updateSaved(quote,1);
                    clickSound.start();
                    snackbar = Snackbar
                            .make(v, "Добавлено в избранное", Snackbar.LENGTH_LONG)
                            .setAction("Закрыть", new View.OnClickListener() {
                                // The action has an empty handler, so tapping it only dismisses
                                // the snackbar.
                                @Override
                                public void onClick(View view) {

                                }
                            });
                } else {
                    quote.setSaved(0);
                    favButton.setImageResource(R.drawable.ic_fav_off);
                    database.updateSaved(quote,0);
                    clickSound.start();
                    snackbar = Snackbar
                            .make(v, "Удалена из избранных", Snackbar.LENGTH_LONG)
                            .setAction("Закрыть", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                }
                snackbar.show();
            }
        });
        adapter.setCopyClickListener(new CopyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The clipboard gets the quote text followed by its author in parentheses, as
                // "Text (Author)".
                clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String text = quotes.get(position).getText()  + " (" + quotes.get(position).getAuthor() + ")";
                clipData = ClipData.newPlainText("text",text);
                clipboardManager.setPrimaryClip(clipData);
                    Snackbar
                            .make(v, "Скопировано в буфер обмена", Snackbar.LENGTH_LONG)
                            .setAction("Закрыть", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
            }
        });
        adapter.setShareClickListener(new ShareClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is "Text (Author)", then a blank line, then the app name after a
                // label, and finally the store link on the last line.
                shareIntent.putExtra(Intent.EXTRA_TEXT, quotes.get(position).getText() + " (" + quotes.get(position).getAuthor() + ")"
                                                                + "\n\nПрограмма: " + getString(R.string.app_name)+"\n"+ getString(R.string.LinkAppStore));
                startActivity(Intent.createChooser(shareIntent, "Поделиться"));
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadRandomQuotes(){
        quotes = database.getRandomJokes();
    }

    public void setupRecyclerView(){
        recyclerView = findViewById(R.id.recycler_rand);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onBackPressed() {
        // Defers to the default handling, which finishes this activity. The toolbar's up button is
        // routed here too.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = new AppSettings(this);
        // The theme has to be set before super.onCreate and setContentView; otherwise the views
        // are built with the manifest theme.
        if (preferences.isNightMode()) {
            setTheme(R.style.AppTheme_Base_Night);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rand);

        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, whose press arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("Случайные цитаты");

        database =  new GreatWordsDatabase(getApplicationContext());
        clickSound = MediaPlayer.create(this, R.raw.like);
        setupRecyclerView();
        loadRandomQuotes();
        setupAdapter();
    }

    @Override
    protected void onDestroy() {
        // Frees the player created in onCreate; it cannot be started after this.
        clickSound.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
