/*
 * Starts the app as the system would and checks that it ends on the tabbed start screen. The test
 * checks three pages in a fixed order. It also collects every TextView text in layout order to
 * check that the course categories appear under their tracks.
 */
package simply.learn;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import simply.learn.russian.R;
import simply.learn.view.StartTabActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startEndsOnTabsWithCategoriesUnderTracks() {
        // Runs the launcher screen, then the screen it started, and returns the latter.
        Activity screen = AppHost.launch();

        assertTrue(screen instanceof StartTabActivity);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Phrases", pager.getAdapter().getPageTitle(0));
        assertEquals("Quiz", pager.getAdapter().getPageTitle(1));
        assertEquals("Study", pager.getAdapter().getPageTitle(2));
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        // indexOf gives -1 for a missing text, so presence is asserted first; the later
        // comparisons then rely on position in the collected list.
        int beginner = texts.indexOf("Beginner");
        assertTrue(beginner >= 0);
        assertTrue(texts.indexOf("Numbers") > beginner);
        assertTrue(texts.indexOf("Greetings") > texts.indexOf("Traveller basics"));
    }

    /**
     * Collects texts depth first, with a view's own text before its children's and children in
     * index order, so list order follows layout order.
     */
    static void collectTexts(android.view.View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
