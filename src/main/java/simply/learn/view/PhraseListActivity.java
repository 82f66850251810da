package simply.learn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import java.util.List;

import simply.learn.course.Lesson;
import simply.learn.course.Phrase;
import simply.learn.course.PhraseList;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.PhraseListAdapter;
import simply.learn.logic.PlayController;
import simply.learn.logic.SoundPlayer;
import simply.learn.logic.c.DialogFactory;

/**
 * Base of the phrase list screens. A row expands to the phrase; the play item plays all phrases,
 * a long press offers to copy the phrase, the word-by-word button opens its dialog.
 * Subclasses fill phrases (and the title) in initView.
 */
public abstract class PhraseListActivity extends ExpandableListBaseActivity implements PlayView {

    protected Lesson lesson;
    protected List<Phrase> phrases;
    protected PhraseListAdapter adapter;
    private AppPreferences preferences;
    private PlayController playController;
    private SoundPlayer soundPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lesson = (Lesson) getIntent().getSerializableExtra("CATEGORY");
        preferences = new AppPreferences(this);
        soundPlayer = new SoundPlayer(this);
        initView();
        getExpandableListView().setGroupIndicator(null);
        adapter = new PhraseListAdapter(this, phrases, realm, preferences, lesson, false);
        displayPhrases(adapter);
        playController = new PlayController(this);
        getExpandableListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                long packedPosition = getExpandableListView().getExpandableListPosition(position);
                Phrase phrase = phrases.get(ExpandableListView.getPackedPositionGroup(packedPosition));
                DialogFactory.createCopyPhraseDialog(PhraseListActivity.this, phrase).show();
                return true;
            }
        });
    }

    /**
     * Sets phrases; lesson is already read from the intent.
     */
    abstract void initView();

    void displayPhrases(PhraseListAdapter adapter) {
        setListAdapter(adapter);
    }

    /**
     * Called through showDialog(phraseId) by the word-by-word button of PhraseListAdapter.
     */
    @Override
    protected Dialog onCreateDialog(int phraseId) {
        return new WordByWordDialog(this, PhraseList.getInstance().getById(phraseId), preferences).createDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        playController.updateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == playController.getMode().itemId) {
            playController.toggle();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        playController.stop();
    }

    // ----- PlayView -----

    /**
     * Opens the phrase at this list position (with only it expanded) and plays it; expanding plays
     * the sound itself when pref_play_sound is on.
     */
    @Override
    public void setPlayingIndex(int index) {
        ExpandableListView listView = getExpandableListView();
        int groupPosition = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(index));
        if (groupPosition < 0) {
            return; // an empty list: nothing to play
        }
        resetView();
        listView.expandGroup(groupPosition);
        listView.setSelectedGroup(groupPosition);
        if (!preferences.playSound()) {
            soundPlayer.loadSound(phrases.get(groupPosition));
        }
    }

    @Override
    public List<Phrase> getPhrases() {
        return phrases;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void playFrom(int index) {
        playController.playFrom(index);
    }

    @Override
    public void resetView() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            getExpandableListView().collapseGroup(i);
        }
    }
}
