/*
 * Shows quiz progress as an expandable list: one group per unlocked track with a percentage, and
 * one child per lesson of that track with its score out of 10. Clicking a child opens that
 * lesson's quiz. Scores come from QuizProgressStore's correct-answer counts and are reloaded into
 * the shared scores map whenever a group row is drawn. Group positions are used directly as Track
 * ordinals.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import simply.learn.course.Category;
import simply.learn.course.Lesson;
import simply.learn.course.Track;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.logic.realm.QuizProgressStore;
import simply.learn.russian.R;
import simply.learn.view.QuizDetailActivity;

public class ProgressAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private Map<Lesson, Integer> scores;
    private LayoutHighlighter rowStyler;
    private io.realm.Realm realm;

    public ProgressAdapter(Activity context, io.realm.Realm realm) {
        super();
        activity = context;
        rowStyler = new LayoutHighlighter(context);
        this.realm = realm;
    }

    @Override
    public int getGroupCount() {
        // Only the number of unlocked tracks is used; positions are then mapped with
        // Track.fromOrdinal, so rows line up only when the unlocked tracks are the first ones by
        // ordinal.
        return Track.getUnlockedTracks(activity).size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return Category.getByTrack(Track.fromOrdinal(groupPosition)).size();
    }

    /**
     * Groups and children return null; the views read tracks and lessons from Track and Category
     * directly.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(activity);
        View topView = inflater.inflate(R.layout.progress_item, parent, false);
        rowStyler.highlightParent(topView, isExpanded);

        TextView textName = (TextView) topView.findViewById(R.id.trackText);
        TextView textProgress = (TextView) topView.findViewById(R.id.progressPercent);

        // The map is refreshed on each group draw and read later by getChildView, which relies on
        // a group row having been drawn before its children.
        QuizProgressStore progressStore = new QuizProgressStore(realm);
        scores = progressStore.getCorrectAnswerCounts();

        Track track = Track.fromOrdinal(groupPosition);
        textName.setText(track.getLabel(activity));

        DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(Locale.getDefault());
        decimalFormat.applyPattern("#.##");

        // The locale-aware pattern "#.##" keeps at most two decimals. For example, 66.666… shows
        // as 66.67, with a dot or comma depending on the locale.
        double progress = computeProgress(track);
        textProgress.setText(decimalFormat.format(progress) + "%");

        return topView;
    }

    /**
     * Each lesson counts 10 possible points and adds its stored count, with a missing entry
     * counting 0. Example: lessons scoring 10, 5 and none give 15 of 30, which is 50 percent. A
     * track with no lessons divides 0 by 0 and yields NaN.
     */
    private double computeProgress(Track track) {
        double total = 0;
        double currentLearned = 0;
        List<Lesson> categories = Category.getByTrack(track);
        for(Lesson c : categories){
            Integer value = scores.get(c);
            currentLearned += value == null ? 0 : value;
            total += 10;
        }

        return (currentLearned / total) * 100;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(activity);
        View topView = convertView;

        if(null == topView)
            topView = inflater.inflate(R.layout.progress_detail_item, parent, false);

        final Lesson lesson = Category.getByTrack(Track.fromOrdinal(groupPosition)).get(childPosition);
        TextView textName = (TextView) topView.findViewById(R.id.categoryText);
        textName.setText(lesson.getLabel(activity));
        TextView textScore = (TextView) topView.findViewById(R.id.categoryScore);
        // The score is shown as a count out of a fixed 10, matching the 10 points per lesson in
        // computeProgress.
        textScore.setText((scores.get(lesson) == null ? 0 : scores.get(lesson)) + " / " + 10);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("ProgressTrackerOpenQuiz",
                        "Category", lesson.getLabel(activity));

                Intent intent = new Intent(activity, QuizDetailActivity.class);
                // Uses the same CATEGORY extra as QuizLauncher, but adds no maxQuestions extra.
                // putExtra needs Lesson to be Serializable or Parcelable.
                intent.putExtra("CATEGORY", lesson);
                activity.startActivity(intent);
            }
        });

        return topView;
    }

    @Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
