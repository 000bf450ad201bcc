/*
 * Lists every author returned by the database as numbered rows and opens AuthorDetailActivity for
 * the tapped one, passing its name as "str_ttl" and its id as "str_auth". onCreate initialises
 * mobile ads, starts loading an interstitial ad, reads the authors and then builds the list. On a
 * tap, a loaded ad is shown and the detail screen opens from the listener's onAdClosed, which also
 * requests the next ad; when no ad is loaded, the screen opens at once.
 */
package com.elsatix.greatwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elsatix.greatwords.database.GreatWordsDatabase;
import com.elsatix.greatwords.model.Joke;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class AuthorListActivity extends AppCompatActivity {
    /**
     * Each entry supplies an author name and id; it is filled before initList, and the adapter and
     * click listener read it by position.
     */
    private ArrayList<Joke> authors;
    /**
     * A single ad object, reused for every tap and reloaded after each close.
     */
    private InterstitialAd interstitialAd;

    public void initList() {
        ListView listView = findViewById(R.id.list_auth);
        AuthorAdapter authorAdapter = new AuthorAdapter();
        listView.setAdapter(authorAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    // Exactly one path opens the detail screen per tap: directly here, or later
                    // from onAdClosed after the ad.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        String heading = authors.get(position).getAuthor();
                        String authorId = authors.get(position).getAuthorId();
                        Intent i = new Intent(AuthorListActivity.this, AuthorDetailActivity.class);
                        i.putExtra("str_ttl", heading);
                        i.putExtra("str_auth", authorId);
                        startActivity(i);
                    }
                    // The listener is replaced on every tap, so onAdClosed opens the author from
                    // the latest tapped position.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Requests a fresh ad, so a later tap can show an ad again.
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            String heading = authors.get(position).getAuthor();
                            String authorId = authors.get(position).getAuthorId();
                            Intent i = new Intent(AuthorListActivity.this, AuthorDetailActivity.class);
                            i.putExtra("str_ttl", heading);
                            i.putExtra("str_auth", authorId);
                            startActivity(i);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the ad calls or list access is printed and the tap does
                    // nothing further.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_list_);
        // Ads are initialised with the appAdsID resource before the interstitial is created and
        // loaded.
        MobileAds.initialize(this, getString(R.string.appAdsID));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("\u041f\u043e \u0430\u0432\u0442\u043e\u0440\u0443");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Ad_Unit));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Kept local, because the database is only needed for this one author query.
        GreatWordsDatabase database = new GreatWordsDatabase(getApplicationContext());
        authors = database.getAuthors();
        initList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // action bar home button clicked; go back
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Backs the list with the outer authors field, so the row count is its size.
     */
    class AuthorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return authors.size();
        }

        @Override
        public Object getItem(int position) {
            // The click listener reads authors by position and never uses the item or id returned
            // by these two methods.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so the slide_left
            // animation runs each time a row is bound, including when scrolling back.
            View itemView = getLayoutInflater().inflate(R.layout.custom_author_layout, null);
            TextView txtAuthor = itemView.findViewById(R.id.txtInstTitle);
            // Numbering starts at 1: position 0 is shown as "1. " followed by the author's name.
            int order = position + 1;
            txtAuthor.setText(order + ". " + authors.get(position).getAuthor());
            Animation animation = AnimationUtils.loadAnimation(AuthorListActivity.this, R.anim.slide_left);
            itemView.startAnimation(animation);
            return itemView;
        }
    }
}
