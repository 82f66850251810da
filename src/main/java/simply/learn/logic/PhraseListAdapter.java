/*
 * Feeds an ExpandableListView in which each phrase is one group showing its translation. The
 * group's single child shows the formatted phrase with a play button and a word-study button.
 * Expanding a group counts the phrase as studied in Realm, checks the study-count badges over the
 * whole phrase list and may play the sound. The group row also carries a favourite toggle that
 * writes to Realm. The host must be a BadgeHostActivity that is also an
 * ExpandableListBaseActivity, since the constructor casts it to reach the list view.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import simply.learn.AppConfig;
import simply.learn.course.Badge;
import simply.learn.course.Lesson;
import simply.learn.course.Phrase;
import simply.learn.course.PhraseList;
import simply.learn.logic.a.TrackerProvider;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.russian.R;
import simply.learn.view.BadgeHostActivity;
import simply.learn.view.ExpandableListBaseActivity;

public class PhraseListAdapter extends BaseExpandableListAdapter {

    private Activity activity = null;
    private LayoutInflater inflater;
    private List<Phrase> phrases;
    private int textSize;
    private Lesson category;
    private LayoutHighlighter rowStyler;
    private Phrase currentPhrase;
    private AppPreferences preferences;
    private SoundPlayer speaker;
    private io.realm.Realm realm;
	private boolean unlockAll;
    private TrackerProvider analyticsHost;
    private SocialHandlerProvider achievementHost;

    /**
     * This package-private constructor leaves every field at its default null or false value.
     */
    PhraseListAdapter(){
    }

	/**
	 * The same activity serves as the Activity, the badge host and the analytics host. Text size
	 * is read once here, so a later change to the preference shows only in a new adapter.
	 */
	public PhraseListAdapter(BadgeHostActivity context, List<Phrase> phrases, io.realm.Realm realm, AppPreferences preferences, Lesson category, boolean unlockAll){
        activity = context;
        achievementHost = context;
        analyticsHost = context;
        inflater = LayoutInflater.from(activity);
        this.category = category;
        rowStyler = new LayoutHighlighter(context);
        speaker = new SoundPlayer(activity);
        this.preferences = preferences;
        this.phrases = phrases;
        this.unlockAll = unlockAll;
        textSize = preferences.textSizeValue();

        // Child clicks are handled on the list view rather than in the child row. Each group has
        // one child, so groupPosition alone picks the phrase to play.
        ExpandableListView phraseListView = ((ExpandableListBaseActivity)activity).getExpandableListView();
        phraseListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The listener captures the constructor's phrases parameter, which shadows the
                // field.
                Phrase currentPhrase = phrases.get(groupPosition);
                AnalyticsLogger.logEvent("PlaySoundOnPhraseList",
                        "PhraseId", "" + currentPhrase.getPhraseId(),
                        "PhraseText", currentPhrase.getTranslation());

                speaker.loadSound(currentPhrase);
                return true;
            }
        });

        this.realm = realm;
	}

    /**
     * Runs each time a group opens, so reopening the same phrase raises its study count again.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        currentPhrase = phrases.get(groupPosition);
        currentPhrase.incrementStudyCount(realm);

        Log.d(getClass().getSimpleName(), "Phrase viewed: " + currentPhrase.getStudyCount());
        // Both badge checks scan the full PhraseList, not just this lesson: 100 phrases with a
        // study count above zero try PHRASE_MASTER, and 500 try PHRASE_GRANDMASTER.
        if (hasEnoughLearned(PhraseList.getInstance(), 100))
            Badge.PHRASE_MASTER.tryUnlock(activity, achievementHost, analyticsHost);
        if (hasEnoughLearned(PhraseList.getInstance(), 500))
            Badge.PHRASE_GRANDMASTER.tryUnlock(activity, achievementHost, analyticsHost);

        // Reads the same key and default as AppPreferences.playSound, directly from the default
        // preferences.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean autoPlay = prefs.getBoolean("pref_play_sound", true);
        if(autoPlay ){
            speaker.loadSound(currentPhrase);
        }
    }

    public void setPhrases(List<Phrase> phrases) {
        this.phrases = phrases;
    }

    @Override
	public Object getChild(int groupPosition, int childPosition) {
        return phrases.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
        View topView = convertView;

        // Declared final so the click listeners below can capture this row's phrase.
        final Phrase currentPhrase = phrases.get(groupPosition);
        // A recycled view keeps its old listeners until the setOnClickListener calls below replace
        // them, so each bind rewires both buttons for the current phrase.
        inflater = LayoutInflater.from(activity);

        if (null == topView)
            topView = inflater.inflate(R.layout.meaning_item,
                    parent, false);
        TextView textInfo = (TextView) topView.findViewById(R.id.item1m);
        textInfo.setText(preferences.formatPhrase(currentPhrase));
        textInfo.setTextSize(textSize);

        Button word = (Button) topView.findViewById(R.id.item4m);
        word.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("OpenStudyDialog",
                        "PhraseId", "" + currentPhrase.getPhraseId(),
                        "PhraseText", currentPhrase.getTranslation());
                // The phrase id doubles as the dialog id passed to the activity's showDialog.
                activity.showDialog(currentPhrase.getPhraseId());
            }
        });
        // The word-study button shows only when the chosen language is compatible with the course
        // language and the phrase has word data. Visibility is set in both branches because the
        // view may be recycled.
        boolean languageCompatible = preferences.languageInfo().isCompatibleWith(AppConfig.LANGUAGE);
        if(!languageCompatible || currentPhrase.getWords() == null) {
            word.setVisibility(View.GONE);
        } else {
            word.setVisibility(View.VISIBLE);
        }

        Button speakerButton = (Button) topView.findViewById(R.id.item3m);
        speakerButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("PlaySoundOnPhraseListButton",
                        "PhraseId", "" + currentPhrase.getPhraseId(),
                        "PhraseText", currentPhrase.getTranslation());

                speaker.loadSound(currentPhrase);
            }
        });

        return topView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return phrases.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return phrases.size();
	}

	/**
	 * Ids equal positions, and hasStableIds reports them as stable.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		// Group rows are inflated fresh on every call instead of reusing convertView, so no state
		// from another row carries over.
		View topView = inflater.inflate(R.layout.phrase_item, null, false);
        rowStyler.highlightParent(topView, isExpanded);

		TextView textInfo = (TextView) topView.findViewById(R.id.item2);
        textInfo.setTextSize(textSize);

        Phrase phrase = null;
		try{
            phrase = phrases.get(groupPosition);
        }catch(IllegalArgumentException e){
            throw new IllegalArgumentException("Not enough phrases in category " + category.getCategoryCode(), e);
        }
		textInfo.setText(phrase.getTranslation());

		// The favourite button is wired and the lock hidden only when isLessonAvailable returns
		// false for the phrase or unlockAll is set. Otherwise both buttons keep their inflated
		// layout state.
		if(isFavoriteEnabled(phrase)) {
            Button favoriteButton = (Button) topView.findViewById(R.id.item1);
            favoriteButton.setSelected(phrase.isFavorite());

            Button lockButton = (Button)topView.findViewById(R.id.lock);
            lockButton.setVisibility(View.GONE);

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the phrase up again by position at click time, from the field list.
                    Phrase phrase = phrases.get(groupPosition);
                    AnalyticsLogger.logEvent("FavoriteClicked",
                            "PhraseId", "" + phrase.getPhraseId(),
                            "PhraseText", phrase.getTranslation(),
                            "wasSelected", "" + v.isSelected());

                    // Flips the selection and stores the matching favourite flag in Realm in the
                    // same step, so the view and the store agree.
                    if(v.isSelected()) {
                        v.setSelected(false);
                        phrase.setFavorite(false, realm);
                    }

                    else {
                        v.setSelected(true);
                        phrase.setFavorite(true, realm);
                    }
                }
            });
        }

		return topView;
	}

    private boolean isFavoriteEnabled(Phrase phrase) {
        return !phrase.isLessonAvailable(activity) || unlockAll;
    }

    @Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

    /**
     * Counts phrases whose study count is above zero and stops as soon as the count reaches limit.
     * Example: with limit 100 it returns true at the 100th studied phrase without scanning the
     * rest. An empty list, or a list that never reaches the limit, returns false.
     */
    public boolean hasEnoughLearned(List<Phrase> phrases, int limit) {
        int count = 0;
        boolean success = false;
        for(Phrase p : phrases){
            if(p.getStudyCount() > 0){
                ++count;
                if(count >= limit) {
                    success = true;
                    break;
                }
            }
        }
        return success;
    }
}
