/*
 * Lists every quote from GreatWordsDatabase in a RecyclerView and narrows the list with a
 * SearchView in the toolbar menu. Each row offers favourite, copy and share actions, handled just
 * as on the random-quotes screen. onCreate sets the theme from AppSettings before super.onCreate,
 * loads all quotes, then sets up the RecyclerView and the adapter. The adapter is kept in a field
 * so the search listener can reach its filter. Up starts MainActivity with CLEAR_TOP instead of
 * only finishing this screen.
 */
package com.elsatix.greatwords;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

public class SearchActivity extends AppCompatActivity {

    private   ArrayList<Joke> quotes;
    /**
     * Kept as a field because the query listener set up in onCreateOptionsMenu filters through it.
     */
    private   JokeAdapter adapter;
    private   RecyclerView recyclerView;
    private   GreatWordsDatabase database;
    private   MediaPlayer clickSound;
    ClipboardManager clipboardManager;
    ClipData clipData;
    AppSettings preferences;


    private void setupAdapter(){

        adapter = new JokeAdapter(getApplicationContext(), quotes);
        adapter.setFavClickListener(new FavClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The flag flips between 0 and 1. For example, a quote with 0 becomes 1, gets the
                // ic_fav icon and is passed to updateSaved with 1; any non-zero value goes back to
                // 0.
                Joke quote = quotes.get(position);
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
                // Copies the text as "Text (Author)", the same format the share action starts
                // with.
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
                // The shared text is "Text (Author)", then a blank line, then the labelled app
                // name, and finally the store link.
                shareIntent.putExtra(Intent.EXTRA_TEXT, quotes.get(position).getText() + " (" + quotes.get(position).getAuthor() + ")"
                                            + "\n\nПрограмма: " + getString(R.string.app_name)+"\n"+ getString(R.string.LinkAppStore));
                startActivity(Intent.createChooser(shareIntent, "Поделиться"));
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public void setupRecyclerView(){
        recyclerView = findViewById(R.id.recycler_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = new AppSettings(this);
        // The theme has to be chosen before super.onCreate, or the views use the manifest theme.
        if (preferences.isNightMode()) {
            setTheme(R.style.AppTheme_Base_Night);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("Поиск");
        database =  new GreatWordsDatabase(getApplicationContext());
        clickSound = MediaPlayer.create(this, R.raw.like);
        // quotes must be loaded before setupAdapter, which hands this list to the adapter.
        quotes = database.getAllJokes();
        setupRecyclerView();
        setupAdapter();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.srch_menu, menu);

        // The SearchView is the action view of the action_search item, so it exists only after the
        // menu has been inflated.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is applied only on submit, through the adapter's filter. Returning
                // false lets SearchView run its default submit handling.
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone leaves the list as it is; the list changes only when a query is
                // submitted.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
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

        if (id == android.R.id.home) {

            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the back stack forward
            // and closes the activities above it, this one included, instead of stacking a new
            // screen.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
