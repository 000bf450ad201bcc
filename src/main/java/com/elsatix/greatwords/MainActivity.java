/*
 * Home screen: loads the categories from GreatWordsDatabase, shows each as a ListView row with an
 * image and a numbered title, and opens CardListActivity for a tapped row, passing its title and
 * id as extras. A navigation drawer opens the other screens, shares the app and opens external
 * links. One interstitial ad, loaded in onCreate, gates category taps and the random and
 * favourites drawer items. When the ad is loaded, show() is called and the target screen opens
 * from the current listener's onAdClosed(); otherwise the screen opens directly. onCreate sets up
 * the drawer, then the ad, then the list, then the rating prompt.
 */
package com.elsatix.greatwords;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elsatix.greatwords.database.GreatWordsDatabase;
import com.elsatix.greatwords.model.Joke;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled once in onCreate and read by position from the adapter and from every click listener.
     */
    private   ArrayList<Joke> categories;
    /**
     * One interstitial serves the whole activity. Each ad-gated tap replaces its AdListener, so
     * the onAdClosed() that runs is the one set by the most recent tap.
     */
    private   InterstitialAd mInterstitialAd;

    /**
     * Must run after categories is loaded, because the adapter and the click handler both index
     * into categories by list position.
     */
    public void setupListView(){

        ListView listView = findViewById(R.id.listview);

        listView.setAdapter(new CategoryAdapter());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position is final so the listener passed to setAdListener() below can still read it
            // after this method returns.
            public void onItemClick(AdapterView<?> parent,
                                    View view, final int position, long id) {

                try{
                    // When isLoaded() is true, show() is called and opening the category is left
                    // to onAdClosed() of the listener set below. Otherwise CardListActivity opens
                    // right away.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // List position p is element p of categories. For example, tapping the
                        // third row (position 2) opens categories.get(2).
                        String  str_ttl = categories.get(position).getTitle();
                        int cat_id = categories.get(position).getCategoryId();
                        Intent i = new Intent(MainActivity.this, CardListActivity.class);
                        // The receiving activity looks these values up by the keys "str_ttl" and
                        // "cat_id".
                        i.putExtra("str_ttl", str_ttl);
                        i.putExtra("cat_id", cat_id);
                        startActivity(i);
                    }
                    // The listener is replaced whether or not the ad was shown. When it was not
                    // shown, the listener waits for the next ad close.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed(){
                            // onAdClosed() first calls loadAd() with a fresh request, then opens
                            // the same category as the else branch.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            String  str_ttl = categories.get(position).getTitle();
                            int cat_id = categories.get(position).getCategoryId();
                            Intent i = new Intent(MainActivity.this, CardListActivity.class);
                            i.putExtra("str_ttl", str_ttl);
                            i.putExtra("cat_id", cat_id);
                            startActivity(i);
                        }
                    });
                }catch (Exception e){
                    // Any exception from the ad calls or from the list lookup is printed and
                    // swallowed, so a failed tap leaves the user on this screen.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Random and favourites follow the same isLoaded()/show()/onAdClosed() pattern as category
        // taps. Authors, search and settings always open directly.
        if (id == R.id.nav_ran) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity(new Intent(this, RandActivity.class));
            }
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Opens RandActivity once the ad is dismissed. Setting this listener also
                    // replaces any listener left by an earlier category tap.
                    Intent i = new Intent(MainActivity.this, RandActivity.class);
                    startActivity(i);
                }
            });

        } else if (id == R.id.nav_author) {
            Intent i = new Intent(this, AuthorListActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_fav) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity(new Intent(this, FavActivity.class));
            }
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(MainActivity.this, FavActivity.class);
                    startActivity(i);
                }
            });
        } else if (id == R.id.nav_sea) {
            Intent i = new Intent(this, SearchActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The shared text is the app name, a colon, a line break and then the LinkAppStore
            // string.
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ":\n" + getString(R.string.LinkAppStore));
            // createChooser shows the app picker on every share instead of using a remembered
            // default app.
            startActivity(Intent.createChooser(shareIntent, "Поделиться"));
        } else if (id == R.id.nav_more) {
            // The more_link string here and the market_uri string below are parsed as URIs and
            // handed to ACTION_VIEW, so whichever installed app handles that URI opens it.
            String url = getString(R.string.more_link);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (id == R.id.nav_send) {
            String folowURL = getString(R.string.market_uri);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(folowURL));
            startActivity(i);
        } else if (id == R.id.nav_sett){
            Intent i = new Intent(this, SettingActivity.class);
            startActivity(i);
        }

        // Every branch, including an id that matches none of them, falls through to closing the
        // drawer and returning true, which marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // While isDrawerOpen(START) is true, Back goes to the drawer. Only otherwise does the
        // activity handle it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ads SDK is initialized with the app id string before the interstitial below is
        // created and loaded.
        MobileAds.initialize(this, getString(R.string.appAdsID));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer. syncState() then makes
        // its icon match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item taps go to onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);

        // The first ad request starts here. Until it finishes, isLoaded() is false and the
        // ad-gated taps open their screens directly.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Ad_Unit));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);


        GreatWordsDatabase database = new GreatWordsDatabase(getApplicationContext());
        // categories must be set before setupListView, since getCount reads categories.size().
        categories =  database.getCategories();
        setupListView();

        // Rating prompt conditions: at least 1 day since install and 3 launches, with a 1-day
        // remind interval. monitor() records this launch before the check below.
        AppRate rater = AppRate.with(this);
        rater.setInstallDays(1);
        rater.setLaunchTimes(3);
        rater.setRemindInterval(1);
        rater.monitor();

        // The rating dialog appears only when the thresholds set above are met; otherwise this
        // call shows nothing.
        AppRate.showRateDialogIfMeetsConditions(this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // The info item opens InfoActivity and is consumed. Every other item goes to the default
        // handling.
        if (id == R.id.action_info) {

            Intent i = new Intent(this, InfoActivity.class);
            startActivity(i);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds categories to the list. Row i shows item i, so list positions equal indices into
     * categories.
     */
    class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int i) {
            // Items are never looked up through the adapter, because the click handler reads
            // categories directly by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // This list does not use item ids, so each row reports 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on each call, and the slide-up animation at the end plays
            // every time a row is built, including when a row scrolls back into view.
            view = getLayoutInflater().inflate(R.layout.customlayout, null);
            final ImageView imageView = view.findViewById(R.id.imageView);
            TextView textView = view.findViewById(R.id.textView);

            // The image name is lowercased and looked up as a drawable in this package, so for
            // example "Love" resolves to the drawable named love. A name with no matching drawable
            // gives id 0.
            final String drawableName = categories.get(i).getImage().toLowerCase();

            imageView.setImageResource(getResources().getIdentifier(drawableName, "drawable", getPackageName()));
            // i + 1 is added as numbers before the string is joined, so position 0 shows "1. "
            // followed by the title.
            textView.setText(i + 1 + ". " + categories.get(i).getTitle());

            Animation animSlideUp = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide_up);
            view.startAnimation(animSlideUp);

            return view;
        }
    }

}
