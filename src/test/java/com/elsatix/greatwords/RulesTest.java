/*
 * Robolectric tests of the rules the jobs depend on: the shift that decodeText undoes, the shared
 * row counter in the database reader, the adapter's text and author filter, the fav toggle on
 * every quote screen, and the range of the text size. Tests either read GreatWordsDatabase
 * directly or walk the screens through the Screens helpers, after prepareHost resets the host in
 * setUp. Order matters in the counter test, since each read continues the numbers left by the read
 * before it.
 */
package com.elsatix.greatwords;

import static com.elsatix.greatwords.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.elsatix.greatwords.database.GreatWordsDatabase;
import com.elsatix.greatwords.model.Joke;
import com.elsatix.greatwords.ui.JokeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() throws Exception {
        prepareHost();
    }

    /** The stored form: each character's code raised by 1907. */
    private static String shift(String text) {
        StringBuilder shifted = new StringBuilder();
        // Adding to a char yields an int, so it is cast back; codes near the top of the char range
        // wrap around.
        for (char c : text.toCharArray()) shifted.append((char) (c + 1907));
        return shifted.toString();
    }

    @Test
    public void decodeTextUndoesTheStoredShift() {
        assertEquals("Дружба, время — 42!", GreatWordsDatabase.decodeText(shift("Дружба, время — 42!")));
        assertEquals("", GreatWordsDatabase.decodeText(""));
        // Decoding does not check its input: 'A' is 65, and 65 minus 1907 is negative, so the cast
        // wraps it to 63694.
        assertEquals(String.valueOf((char) ('A' - 1907)), GreatWordsDatabase.decodeText("A"));
        GreatWordsDatabase database = new GreatWordsDatabase(RuntimeEnvironment.getApplication());
        Joke author = database.getAuthors().get(0);
        assertEquals("Анна Зорина", author.getAuthor());
        // The author row carries the readable name and, as its key, the shifted form used for
        // lookups.
        assertEquals(shift("Анна Зорина"), author.getAuthorId());
    }

    private static List<Integer> numbers(List<Joke> jokes) {
        List<Integer> numbers = new ArrayList<>();
        for (Joke joke : jokes) numbers.add(joke.getNumber());
        return numbers;
    }

    @Test
    public void rowCounterIsSharedAndOnlyAllJokesRestartsIt() {
        GreatWordsDatabase database = new GreatWordsDatabase(RuntimeEnvironment.getApplication());
        // The counter starts at 1 on the first read, so category 3 gives 1, 2, 3.
        assertEquals(Arrays.asList(1, 2, 3), numbers(database.getJokesByCategory(3)));
        // The author read does not reset the counter and goes on with 4, 5, 6.
        assertEquals(Arrays.asList(4, 5, 6), numbers(database.getJokesByAuthor(database.getAuthors().get(0).getAuthorId())));
        assertEquals(1, (int) numbers(database.getAllJokes()).get(0));
        // getAllJokes restarts at 1 and runs through all 13, so the random read that follows
        // begins at 14.
        assertEquals(14, (int) numbers(database.getRandomJokes()).get(0));
    }

    private static int filtered(JokeAdapter adapter, String query) throws InterruptedException {
        boolean[] done = {false};
        // The listener runs once results are published, so the flag marks the end of the
        // filtering.
        adapter.getFilter().filter(query, count -> done[0] = true);
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the loop, including a timeout, this returns whatever count the adapter holds at
        // that point.
        return adapter.getItemCount();
    }

    @Test
    public void filterMatchesTextOrAuthorInAnyCaseAndEmptyRestoresAll() throws Exception {
        ArrayList<Joke> jokes = new GreatWordsDatabase(RuntimeEnvironment.getApplication()).getAllJokes();
        JokeAdapter adapter = new JokeAdapter(RuntimeEnvironment.getApplication(), jokes);
        // The upper-case query still finds the two quotes, so matching ignores case.
        assertEquals(2, filtered(adapter, "ДРУГ"));
        // The name matches author fields, giving three quotes.
        assertEquals(3, filtered(adapter, "зорина"));
        assertEquals(13, filtered(adapter, ""));
        // A query of spaces shows all rows, just as an empty query does.
        assertEquals(13, filtered(adapter, "   "));
    }

    /** Taps the first row's fav button twice: the flag, the icon and the database flip and flip back. */
    private static void toggleTwice(Activity screen, int recyclerId) {
        View row = quoteRow(screen, recyclerId, 0);
        String quote = text(row, R.id.joke_text);
        ImageButton fav = row.findViewById(R.id.fav);
        boolean wasSaved = savedTexts().contains(quote);
        for (boolean saved : new boolean[]{!wasSaved, wasSaved}) {
            fav.performClick();
            // The screen's class name labels the failure, so it shows which screen broke.
            assertEquals(screen.getClass().getSimpleName(), saved, savedTexts().contains(quote));
            assertEquals(saved ? R.drawable.ic_fav : R.drawable.ic_fav_off,
                    shadowOf(fav.getDrawable()).getCreatedFromResId());
            assertNotNull(snackbar(screen));
        }
    }

    @Test
    public void favTogglesBothWaysOnEveryQuoteScreen() {
        MainActivity home = launch();
        toggleTwice(category(home, 0), R.id.recycler_v);
        toggleTwice(fromDrawer(home, R.id.nav_ran, RandActivity.class), R.id.recycler_rand);
        toggleTwice(fromDrawer(home, R.id.nav_sea, SearchActivity.class), R.id.recycler_search);
        AuthorListActivity authors = fromDrawer(home, R.id.nav_author, AuthorListActivity.class);
        tapListRow(authors, R.id.list_auth, 0);
        toggleTwice(next(authors, AuthorDetailActivity.class), R.id.recycler_auth);

        // Favourites lists only saved quotes, so one is saved first to give the screen a row to
        // toggle.
        quoteRow(category(home, 3), R.id.recycler_v, 0).findViewById(R.id.fav).performClick();
        toggleTwice(fromDrawer(home, R.id.nav_fav, FavActivity.class), R.id.recycler_fav);
    }

    @Test
    public void textSizeRunsFromTenToForty() {
        MainActivity home = launch();
        SettingActivity settings = fromDrawer(home, R.id.nav_sett, SettingActivity.class);
        SeekBar seekBar = settings.findViewById(R.id.seekBar);
        AppSettings stored = new AppSettings(settings);
        // The bar starts at 8 with a stored size of 18, ten above the progress.
        assertEquals(8, seekBar.getProgress());
        assertEquals(18, stored.getTextSize());
        seekBar.setProgress(0);
        assertEquals(10, stored.getTextSize());
        seekBar.setProgress(45);
        // Progress 45 still gives 40, so 40 is the largest size kept.
        assertEquals(40, stored.getTextSize());
    }
}
