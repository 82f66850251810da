/*
 * Phrase list for one lesson: it titles the action bar with the lesson label and loads that
 * lesson's phrases into the inherited fields.
 */
package simply.learn.view;

import android.support.v7.app.ActionBar;

import simply.learn.course.PhraseList;

public class PhraseActivity extends PhraseListActivity {

    @Override
    protected void initView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(lesson.getLabel(this));
        }
        // Sets the inherited phrases field to the phrases matching this lesson.
        phrases = PhraseList.getInstance().getPhrasesByFilter(lesson, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.trackScreenByLevel(getLocalClassName(), lesson);
    }
}
