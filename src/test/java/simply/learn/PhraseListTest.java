/*
 * Robolectric tests of the phrase lists: the category grid on the first tab, the expandable phrase
 * list with its audio, favourites and copy options, play-all, and search. Pools shadows SoundPool
 * and records each pool asked to load a sound, so played() can finish the load and ask whether the
 * sound then played. Helpers find views by their visible text: cell() searches the tab fragment
 * whose "key.tab.num" argument is "0", open() clicks that grid cell and takes the started
 * PhraseActivity, and expand() opens a group and returns the row it shows. Card state is read back
 * from the default Realm by phrase id.
 */
package simply.learn;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import simply.learn.course.Phrase;
import simply.learn.logic.PhraseListAdapter;
import simply.learn.model.CardRecord;
import simply.learn.russian.R;
import simply.learn.view.DrawerItem;
import simply.learn.view.PhraseActivity;
import simply.learn.view.PhraseListActivity;
import simply.learn.view.SearchResultsActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhraseListTest.Pools.class)
public class PhraseListTest {

    /** Keeps the sound pools asked to load a sound, so a test can finish the load and see it played. */
    @Implements(SoundPool.class)
    public static class Pools extends ShadowSoundPool {
        /**
         * Static, so it outlives any one test; touchScreen empties it before each test.
         */
        static final List<SoundPool> loaded = new ArrayList<>();
        @RealObject
        SoundPool pool;

        @Implementation
        protected int load(Context context, int resId, int priority) {
            // Records the pool before delegating, so the shadow still tracks the load as usual.
            loaded.add(pool);
            return super.load(context, resId, priority);
        }
    }

    @Before
    public void touchScreen() {
        // Without this clear, a sound loaded in an earlier test would still count as played.
        Pools.loaded.clear();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Returns null when no fragment has tab number "0" or no view in it shows the label.
     */
    private static View cell(Activity start, String label) {
        for (Fragment tab : ((AppCompatActivity) start).getSupportFragmentManager().getFragments()) {
            if ("0".equals(tab.getArguments().getString("key.tab.num"))) {
                return find(tab.getView(), label);
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order: the view itself is tested first, then each child, and the
     * first match wins; a view that is not a group ends the loop at once because the instanceof
     * check fails.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PhraseActivity open(Activity start, String label) {
        View button = cell(start, label);
        // The cell's parent is the grid, and the grid's own position for the cell is passed so its
        // item listener sees the position a real tap would give.
        GridView grid = (GridView) button.getParent();
        grid.performItemClick(button, grid.getPositionForView(button), 0);
        return (PhraseActivity) AppHost.startNext();
    }

    /** Expands the group and returns its opened row. */
    private static View expand(PhraseListActivity list, int group) {
        list.getExpandableListView().expandGroup(group);
        ShadowLooper.idleMainLooper();
        // The first "Play" text in tree order is taken, and two parents up is the row holding
        // item1m, item3m and item4m; with several groups open this returns the first open row.
        return (View) find(list.getExpandableListView(), "Play").getParent().getParent();
    }

    private static boolean played(int resId) {
        // An empty list means no sound was asked for, so nothing could have played.
        if (Pools.loaded.isEmpty()) {
            return false;
        }
        // The newest pool is the one the last action used; marking its load as complete lets a
        // play that waits for the load run, and the shadow then reports whether that resource was
        // played.
        ShadowSoundPool pool = shadowOf(Pools.loaded.get(Pools.loaded.size() - 1));
        pool.notifyResourceLoaded(resId, true);
        return pool.wasResourcePlayed(resId);
    }

    private static CardRecord record(Phrase phrase) {
        // The first card record with this phrase's id, or null when the phrase has none.
        return Realm.getDefaultInstance().where(CardRecord.class).equalTo("cardId", phrase.getPhraseId()).findFirst();
    }

    @Test
    public void phrasesTabShowsCategoriesAndOpensOne() {
        Activity start = AppHost.launch();
        // Colors is drawn dimmed, with background alpha under 100, while Numbers keeps full alpha
        // 255.
        assertTrue(cell(start, "Colors").getBackground().getAlpha() < 100);
        assertEquals(255, cell(start, "Numbers").getBackground().getAlpha());
        assertNotNull(cell(start, "Favorites"));
        assertNotNull(cell(start, "To review"));
        assertNotNull(cell(start, "All phrases"));
        PhraseActivity list = open(start, "Numbers");
        assertEquals("Numbers", list.getSupportActionBar().getTitle());
        // Numbers holds ten phrases, one group each.
        assertEquals(10, list.getExpandableListView().getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void expandingShowsRussianPlaysCountsAndFavourite() {
        Activity start = AppHost.launch();
        PhraseActivity list = open(start, "Numbers");
        Phrase one = list.getPhrases().get(0);
        View child = expand(list, 0);
        // With default settings the open row shows the romanized form, a blank line and the
        // Russian text.
        assertEquals("odin\n\nОдин", ((TextView) child.findViewById(R.id.item1m)).getText().toString());
        assertTrue(played(one.getSoundResId()));
        // Opening the row plays the sound and counts one fail on the card record, while item4m
        // stays hidden.
        assertEquals(1, record(one).getFailCount());
        assertEquals(View.GONE, child.findViewById(R.id.item4m).getVisibility());
        // Clearing the list makes the next played() check see only the pool created by the item3m
        // click.
        Pools.loaded.clear();
        child.findViewById(R.id.item3m).performClick();
        assertTrue(played(one.getSoundResId()));

        ((View) find(list.getExpandableListView(), "One").getParent()).findViewById(R.id.item1).performClick();
        // The favourite toggle sits on the group row, found as the parent of the "One" text; after
        // it is clicked, Favorites lists exactly this phrase.
        assertTrue(record(one).isFlagged());
        list.finish();
        assertEquals(Collections.singletonList(one), open(start, "Favorites").getPhrases());
    }

    @Test
    public void settingsLockedLessonsAndBadgeCount() {
        Activity start = AppHost.launch();
        // With pref_roman and pref_play_sound turned off before opening, only the Russian text
        // shows and no sound pool is loaded at all.
        PreferenceManager.getDefaultSharedPreferences(start).edit()
                .putBoolean("pref_roman", false).putBoolean("pref_play_sound", false).commit();
        PhraseActivity list = open(start, "Numbers");
        assertEquals("Два", ((TextView) expand(list, 1).findViewById(R.id.item1m)).getText().toString());
        assertTrue(Pools.loaded.isEmpty());

        // hasEnoughLearned gets 100 phrases, 99 studied once and the first never studied, and
        // fails; raising that one count to 2 makes it pass with the same limit of 100.
        PhraseListAdapter adapter = (PhraseListAdapter) list.getExpandableListView().getExpandableListAdapter();
        List<Phrase> viewed = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            viewed.add(new Phrase());
            viewed.get(i).setStudyCount(i == 0 ? 0 : 1);
        }
        assertFalse(adapter.hasEnoughLearned(viewed, 100));
        viewed.get(0).setStudyCount(2);
        assertTrue(adapter.hasEnoughLearned(viewed, 100));

        list.finish();
        PhraseActivity colors = open(start, "Colors");
        // In the locked Colors list the "Red" row shows a lock, and its favourite toggle has no
        // click listener.
        View row = (View) find(colors.getExpandableListView(), "Red").getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lock).getVisibility());
        assertFalse(row.findViewById(R.id.item1).hasOnClickListeners());
        colors.finish();
        List<Phrase> all = open(start, "All phrases").getPhrases();
        // The All phrases list holds 110 phrases, with "A bag, please" first.
        assertEquals(110, all.size());
        assertEquals("A bag, please", all.get(0).getTranslation());
    }

    @Test
    public void eachOpenRowPlaysItsOwnPhrase() {
        PhraseActivity list = open(AppHost.launch(), "Numbers");
        expand(list, 1);
        expand(list, 2);
        Pools.loaded.clear();
        // Two groups are open, so the row of phrase 1 is picked by its full text rather than by
        // taking the first open row.
        View two = (View) find(list.getExpandableListView(), "dva\n\nДва").getParent();
        two.findViewById(R.id.item3m).performClick();
        // Both the play button and a click on the row itself play that row's own phrase, not the
        // other open one.
        assertTrue(played(list.getPhrases().get(1).getSoundResId()));
        Pools.loaded.clear();
        list.getExpandableListView().performItemClick(two, list.getExpandableListView().getPositionForView(two), 0);
        assertTrue(played(list.getPhrases().get(1).getSoundResId()));
    }

    @Test
    public void longPressCopiesChosenText() {
        PhraseActivity list = open(AppHost.launch(), "Numbers");
        ExpandableListView view = list.getExpandableListView();
        // The long-press listener is called directly at flat position 2, which is the third phrase
        // while no group is open, and the copy dialog offers three texts.
        view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(2), 2, 2);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, items.getAdapter().getCount());
        // Choosing entry 1 puts the Russian text "Три" on the clipboard.
        items.performItemClick(null, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Три", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void playAllPlaysInTurnAndStops() {
        // A paused executor holds AsyncTask work until runAll, so the test can look at the state
        // between steps.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        PhraseActivity list = open(AppHost.launch(), "Numbers");
        Menu menu = shadowOf(list).getOptionsMenu();
        // Starting play-all opens the first group and swaps the menu icon to stop before any
        // background work runs.
        assertTrue(list.onOptionsItemSelected(menu.findItem(R.id.play_all)));
        ExpandableListView view = list.getExpandableListView();
        assertTrue(view.isGroupExpanded(0));
        assertEquals(R.drawable.stop, shadowOf(menu.findItem(R.id.play_all).getIcon()).getCreatedFromResId());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects only media players made from here on, so players.get(0) is the
        // first phrase's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        background.runAll();
        ShadowLooper.idleMainLooper();
        // After one round the first player has ended, group 1 is open and group 0 is closed, so
        // play-all moves one group at a time.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertTrue(view.isGroupExpanded(1));
        assertFalse(view.isGroupExpanded(0));

        // Choosing the item again stops playback and sets the icon back to play, and the queued
        // work that runs afterwards opens no further group.
        list.onOptionsItemSelected(menu.findItem(R.id.play_all));
        assertEquals(R.drawable.play, shadowOf(menu.findItem(R.id.play_all).getIcon()).getCreatedFromResId());
        background.runAll();
        ShadowLooper.idleMainLooper();
        assertFalse(view.isGroupExpanded(2));
    }

    @Test
    public void playAllOnAnEmptyListPlaysNothing() {
        // Favorites holds no phrase here; play-all still reports the item handled, loads no sound
        // and keeps the activity open.
        PhraseActivity favorites = open(AppHost.launch(), "Favorites");
        assertTrue(favorites.onOptionsItemSelected(shadowOf(favorites).getOptionsMenu().findItem(R.id.play_all)));
        ShadowLooper.idleMainLooper();
        assertTrue(Pools.loaded.isEmpty());
        assertFalse(favorites.isFinishing());
    }

    @Test
    public void searchListsMatchingPhrasesAndCloses() {
        Activity start = AppHost.launch();
        ((ListView) start.findViewById(R.id.left_drawer)).performItemClick(null, DrawerItem.SEARCH.ordinal(), 0);
        // The search row is clicked at DrawerItem.SEARCH's ordinal position in the drawer.
        SearchResultsActivity search = (SearchResultsActivity) AppHost.startNext();
        SearchView field = (SearchView) MenuItemCompat.getActionView(shadowOf(search).getOptionsMenu().findItem(R.id.search));
        field.setQuery("Good", false);
        // "Good" matches three phrases, the second being "Good night", while an empty query lists
        // none.
        assertEquals(3, search.getExpandableListView().getExpandableListAdapter().getGroupCount());
        assertEquals("Good night", search.getPhrases().get(1).getTranslation());
        field.setQuery("", false);
        assertEquals(0, search.getExpandableListView().getExpandableListAdapter().getGroupCount());
        // The search field's close button finishes the activity.
        field.findViewById(R.id.search_close_btn).performClick();
        assertTrue(search.isFinishing());
    }
}
