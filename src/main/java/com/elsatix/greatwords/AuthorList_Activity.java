/*
 * Lists each distinct author in the quotes table and loads an interstitial ad when the screen
 * opens. onCreate queries the author column grouped by value and turns each row into an AuthorItem
 * holding a formatted display name and the raw name. It stores the finished list in the authors
 * field. The ListView adapter is given the activity rather than the list, and row clicks go to an
 * AuthorItemClickListener. This screen sets no theme from ThemePrefs, unlike the quote screens.
 */
package com.elsatix.greatwords;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.elsatix.greatwords.db.QuotesDbHelper;
import com.elsatix.greatwords.model.AuthorItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class AuthorList_Activity extends AppCompatActivity {

    ArrayList authors;
    InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {


        super.onBackPressed();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_list_);

        // The ads SDK is initialised with the app ID resource before the interstitial is created
        // and asked to load.
        MobileAds.initialize(AuthorList_Activity.this, getString(R.string.appAdsID));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("По автору");


        interstitialAd = new InterstitialAd(AuthorList_Activity.this);
        interstitialAd.setAdUnitId(getString(R.string.Ad_Unit));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Loading runs asynchronously, and onCreate continues without waiting for the ad.
        interstitialAd.loadAd(adRequest);

        QuotesDbHelper quotesDbHelper = new QuotesDbHelper(getApplicationContext());
        ArrayList temp = new ArrayList();
        SQLiteDatabase database = quotesDbHelper.getReadableDatabase();
        // GROUP BY gives one row per distinct author value. With no ORDER BY, the row order is
        // left to SQLite.
        String sql = "SELECT author FROM items group by author";
        Cursor cursor = database.rawQuery(sql, null);

        // On an empty result moveToFirst returns false, so no items are added and the list stays
        // empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {

                AuthorItem authorItem = new AuthorItem();
                // The formatted text is used for display. The raw column value is stored next to
                // it without changes.
                authorItem.setDisplayName(QuotesDbHelper.formatAuthor(cursor.getString(cursor.getColumnIndex("author"))));
                authorItem.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                temp.add(authorItem);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // The field is assigned only once the list is complete and before the adapter is built.
        authors = temp;
        ListView listView = (ListView) findViewById(R.id.list_auth);
        AuthorListAdapter adapter = new AuthorListAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AuthorItemClickListener(AuthorList_Activity.this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
