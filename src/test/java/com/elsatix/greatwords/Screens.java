/*
 * Test helpers that start the app from its launcher intent and move through its screens as a user
 * does, then read back what those screens show. A screen is reached by a tap or drawer item on its
 * parent; next takes the intent the parent started and builds that activity with Robolectric, so
 * calls go in that order. Row and snackbar readers idle the main looper first, so that posted work
 * is done before they read. savedTexts opens the database again on each call, so it returns the
 * current saved state.
 */
package com.elsatix.greatwords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatix.greatwords.database.GreatWordsDatabase;
import com.elsatix.greatwords.model.Joke;
import com.google.android.material.navigation.NavigationView;

import hotchemi.android.rate.AppRate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: start the app as the launcher does and walk its screens as a user would. */
class Screens {

    /** Robolectric's media player is told the sound's info; the rating library's singleton is dropped. */
    static void prepareHost() throws Exception {
        // Every data source gets a 100 ms duration and no preparation delay, so playback calls
        // succeed in Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The static field is cleared by reflection so the next launch builds a new rating
        // instance.
        singleton.set(null, null);
    }

    /** Starts the activity that the package manager names as the launcher. */
    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elsatix.greatwords");
        // Fails if the manifest's launcher entry is not MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the screen is in the state
        // the user sees.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Builds the screen that the given one started last, checking that it is of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the intent off Robolectric's queue, so a second call returns the one started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void drawerItem(MainActivity home, int id) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Runs the item's action as a tap would, without opening the drawer.
        nav.getMenu().performIdentifierAction(id, 0);
    }

    static <T extends Activity> T fromDrawer(MainActivity home, int id, Class<T> screen) {
        drawerItem(home, id);
        return next(home, screen);
    }

    static CardListActivity category(MainActivity home, int position) {
        tapListRow(home, R.id.listview, position);
        return next(home, CardListActivity.class);
    }

    static List<String> listRows(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is a freshly made view, and only its first text is kept.
            rows.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return rows;
    }

    static void tapListRow(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // Passes 0 as the row id; the screens go by the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** The shown row at the position, laid out as the screen lays it out. */
    static View quoteRow(Activity screen, int recyclerId, int position) {
        RecyclerView recycler = screen.findViewById(recyclerId);
        // Runs posted adapter updates before layout, so the rows reflect the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // A fixed 480 by 8000 layout gives the list enough room to bind rows far down, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        recycler.layout(0, 0, 480, 8000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static int quoteCount(Activity screen, int recyclerId) {
        RecyclerView recycler = screen.findViewById(recyclerId);
        return recycler.getAdapter().getItemCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The shown snackbar's message, or null when none is shown. */
    static String snackbar(Activity screen) {
        // The show call is posted, so the looper must run before the view exists.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = screen.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }

    /** Every text shown under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Depth-first, each view before its children, so texts come out in the order they are laid
        // out.
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static List<String> savedTexts() {
        List<String> saved = new ArrayList<>();
        // Each row's text comes back decoded, so it can be compared with what the screens show.
        for (Joke joke : new GreatWordsDatabase(RuntimeEnvironment.getApplication()).getSavedJokes()) {
            saved.add(joke.getText());
        }
        return saved;
    }
}
