/*
 * Robolectric tests that each start the app through the launcher intent and drive one job the way
 * a user would: tapping list rows, drawer items, menu items and row buttons through the Screens
 * helpers. Each test then checks what is shown, stored or started against the bundled data: four
 * categories, thirteen quotes and four authors. setUp runs prepareHost before every test, so the
 * media player has sound info and the rating library's singleton starts fresh. Started screens are
 * read from the intent their parent fired and built with Robolectric, not by the real system.
 */
package com.elsatix.greatwords;

import static com.elsatix.greatwords.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** One test for each job, started from the launcher as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void setUp() throws Exception {
        // Without the reset, launch counts kept by the rating library would carry over from the
        // test that ran before.
        prepareHost();
    }

    @Test
    public void homeListsCategoriesWithImagesDrawerAndMenu() {
        MainActivity home = launch();
        ListView list = home.findViewById(R.id.listview);
        List<String> rows = listRows(home, R.id.listview);
        rows.forEach(System.out::println);
        // Each row's first text is its number, a dot and the category title.
        assertEquals(Arrays.asList("1. Дружба", "2. Жизнь", "3. Труд", "4. Время"), rows);
        int[] images = {R.drawable.cat_friends, R.drawable.cat_life, R.drawable.cat_work, R.drawable.cat_time};
        for (int i = 0; i < images.length; i++) {
            ImageView image = list.getAdapter().getView(i, null, list).findViewById(R.id.imageView);
            // Checks which drawable resource each image was made from, not the pixels.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The drawer menu must hold eight items in all, including the share, rate, more and screen
        // items used below.
        assertEquals(8, nav.getMenu().size());
        androidx.appcompat.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_info));
    }

    @Test
    public void categoryTapOpensItsNumberedQuotes() {
        MainActivity home = launch();
        CardListActivity card = category(home, 0);
        assertEquals("Дружба", card.getTitle().toString());
        // The first category holds three quotes, numbered 1 to 3.
        assertEquals(3, quoteCount(card, R.id.recycler_v));
        View row = quoteRow(card, R.id.recycler_v, 0);
        assertEquals("1", text(row, R.id.num_text));
        assertEquals("Друг — это тот, кто помнит твою дорогу.", text(row, R.id.joke_text));
        assertEquals("Анна Зорина", text(row, R.id.author));
        assertEquals("3", text(quoteRow(card, R.id.recycler_v, 2), R.id.num_text));
        TextView quote = row.findViewById(R.id.joke_text);
        // getTextSize is in pixels; dividing by scaledDensity gives sp, and 18 sp is the size
        // before anything is changed in settings.
        assertEquals(18f, quote.getTextSize() / card.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void favButtonSavesTheQuote() {
        MainActivity home = launch();
        CardListActivity card = category(home, 0);
        ImageButton fav = quoteRow(card, R.id.recycler_v, 0).findViewById(R.id.fav);
        fav.performClick();
        assertEquals(Arrays.asList("Друг — это тот, кто помнит твою дорогу."), savedTexts());
        // After the tap the button shows the filled icon, and the quote is in the database's saved
        // list.
        assertEquals(R.drawable.ic_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertNotNull(snackbar(card));
    }

    @Test
    public void copyPutsTextAndAuthorOnTheClipboard() {
        MainActivity home = launch();
        CardListActivity card = category(home, 1);
        View row = quoteRow(card, R.id.recycler_v, 0);
        row.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the text followed by the author in parentheses, for example "quote
        // (author)".
        assertEquals(text(row, R.id.joke_text) + " (" + text(row, R.id.author) + ")",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(snackbar(card));
    }

    @Test
    public void shareSendsTheQuoteWithAppNameAndLink() {
        MainActivity home = launch();
        CardListActivity card = category(home, 0);
        quoteRow(card, R.id.recycler_v, 0).findViewById(R.id.sharebutton).performClick();
        Intent chooser = nextIntent(card);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the quote, the author in parentheses, then a blank line before the
        // app name.
        assertTrue(shared.startsWith("Друг — это тот, кто помнит твою дорогу. (Анна Зорина)\n\n"));
        assertTrue(shared.endsWith(card.getString(R.string.app_name) + "\n" + card.getString(R.string.LinkAppStore)));
    }

    @Test
    public void randomListsEveryQuoteOnce() {
        MainActivity home = launch();
        RandActivity rand = fromDrawer(home, R.id.nav_ran, RandActivity.class);
        // Every quote appears once, and numbering runs on to 13 at the last position.
        assertEquals(13, quoteCount(rand, R.id.recycler_rand));
        assertEquals("13", text(quoteRow(rand, R.id.recycler_rand, 12), R.id.num_text));
    }

    @Test
    public void favouritesListsTheSavedQuotes() {
        MainActivity home = launch();
        CardListActivity card = category(home, 2);
        View row = quoteRow(card, R.id.recycler_v, 1);
        // Saves the second quote of the third category, so favourites shows exactly that one row.
        row.findViewById(R.id.fav).performClick();
        FavActivity fav = fromDrawer(home, R.id.nav_fav, FavActivity.class);
        assertEquals(1, quoteCount(fav, R.id.recycler_fav));
        assertEquals(text(row, R.id.joke_text), text(quoteRow(fav, R.id.recycler_fav, 0), R.id.joke_text));
    }

    @Test
    public void authorTapOpensThatAuthorsQuotes() {
        MainActivity home = launch();
        AuthorListActivity authors = fromDrawer(home, R.id.nav_author, AuthorListActivity.class);
        assertEquals(Arrays.asList("1. Анна Зорина", "2. Иван Тихонов", "3. Мария Светлова", "4. Пётр Ладогин"),
                listRows(authors, R.id.list_auth));
        tapListRow(authors, R.id.list_auth, 1);
        AuthorDetailActivity detail = next(authors, AuthorDetailActivity.class);
        assertEquals("Иван Тихонов", detail.getTitle().toString());
        // The second author has four quotes, and each row must carry that author's name.
        assertEquals(4, quoteCount(detail, R.id.recycler_auth));
        for (int i = 0; i < 4; i++) {
            assertEquals("Иван Тихонов", text(quoteRow(detail, R.id.recycler_auth, i), R.id.author));
        }
    }

    @Test
    public void searchNarrowsByTheSubmittedQuery() throws Exception {
        MainActivity home = launch();
        SearchActivity search = fromDrawer(home, R.id.nav_sea, SearchActivity.class);
        assertEquals(13, quoteCount(search, R.id.recycler_search));
        SearchView field = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.action_search).getActionView();
        field.setQuery("друг", true);
        // Filtering runs off the main thread and publishes through the main looper, so this polls
        // for up to about two seconds until the count moves off 13.
        for (int i = 0; i < 100 && quoteCount(search, R.id.recycler_search) == 13; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Of the thirteen quotes, only two match the submitted query.
        assertEquals(2, quoteCount(search, R.id.recycler_search));
    }

    @Test
    public void settingsSaveNightModeAndTextSize() {
        MainActivity home = launch();
        SettingActivity settings = fromDrawer(home, R.id.nav_sett, SettingActivity.class);
        SeekBar seekBar = settings.findViewById(R.id.seekBar);
        // Progress 20 shows as 30 sp, ten above the progress.
        seekBar.setProgress(20);
        TextView sample = settings.findViewById(R.id.textView2);
        assertEquals(30f, sample.getTextSize() / settings.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        ((Switch) settings.findViewById(R.id.myswitch)).setChecked(true);
        // Flipping the night switch finishes the screen and starts a fresh one, since the theme
        // can only be set before the views are inflated.
        assertTrue(settings.isFinishing());
        SettingActivity restarted = next(settings, SettingActivity.class);
        assertEquals(R.style.AppTheme_Base_Night, restarted.getThemeResId());
        assertTrue(((Switch) restarted.findViewById(R.id.myswitch)).isChecked());
        // The restarted screen reads both settings back, so the switch is on and the bar is still
        // at 20.
        assertEquals(20, ((SeekBar) restarted.findViewById(R.id.seekBar)).getProgress());

        CardListActivity card = category(home, 0);
        // A screen opened afterwards picks up both the night theme and the 30 sp size.
        assertEquals(R.style.AppTheme_Base_Night, card.getThemeResId());
        TextView quote = quoteRow(card, R.id.recycler_v, 0).findViewById(R.id.joke_text);
        assertEquals(30f, quote.getTextSize() / card.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void infoOpensFromTheOptionsMenuInBothThemes() {
        MainActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.action_info);
        InfoActivity info = next(home, InfoActivity.class);
        assertTrue(texts(info.getWindow().getDecorView()).contains(info.getString(R.string.info_text)));
        // With night mode off, InfoActivity sets the plain AppTheme.
        assertEquals(R.style.AppTheme, info.getThemeResId());
        // Night mode is stored straight into the settings; a newly built InfoActivity reads it in
        // onCreate, so the second one gets the night theme.
        new AppSettings(home).setNightMode(true);
        shadowOf(home).clickMenuItem(R.id.action_info);
        assertEquals(R.style.AppTheme_Base_Night, next(home, InfoActivity.class).getThemeResId());
    }

    @Test
    public void drawerSharesTheAppAndOpensStoreLinks() {
        MainActivity home = launch();
        drawerItem(home, R.id.nav_share);
        Intent chooser = nextIntent(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The app share text is the app name, a colon and a line break, then the store link.
        assertEquals(home.getString(R.string.app_name) + ":\n" + home.getString(R.string.LinkAppStore),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        drawerItem(home, R.id.nav_more);
        assertEquals(Uri.parse(home.getString(R.string.more_link)), nextIntent(home).getData());
        drawerItem(home, R.id.nav_send);
        Intent rate = nextIntent(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the market URI with ACTION_VIEW and no chooser.
        assertEquals(Uri.parse(home.getString(R.string.market_uri)), rate.getData());
    }

    @Test
    public void ratingPromptCountsLaunchesAndShowsWhenDue() {
        launch();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        android.content.SharedPreferences rating = RuntimeEnvironment.getApplication()
                .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        assertEquals(2, rating.getInt("android_rate_launch_times", 0));
        // After two launches no dialog shows; moving the stored install date back two days makes
        // the third launch show the prompt.
        rating.edit().putLong("android_rate_install_date", System.currentTimeMillis() - 2 * 86_400_000L).commit();
        launch();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesTheDrawerFirstAndUpGoesBackOrHome() {
        MainActivity home = launch();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // With the drawer open, back only closes the drawer and home stays alive.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        CardListActivity card = category(home, 0);
        shadowOf(card).clickMenuItem(android.R.id.home);
        // Up on a category screen finishes it rather than starting a new home.
        assertTrue(card.isFinishing());

        for (Activity screen : new Activity[]{fromDrawer(home, R.id.nav_sea, SearchActivity.class),
                fromDrawer(home, R.id.nav_sett, SettingActivity.class)}) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            Intent up = nextIntent(screen);
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // Search and settings go up by starting MainActivity with CLEAR_TOP set, which lands
            // on the home already in the stack.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        home.onBackPressed();
        // With the drawer closed, back finishes home.
        assertTrue(home.isFinishing());
    }

    /** DrawerLayout's animation never ends by itself here: advance the clock and finish the scroll. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        // Runs any messages that finishing the scroll posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
