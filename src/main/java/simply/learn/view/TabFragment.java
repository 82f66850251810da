/*
 * Renders one of three home tabs chosen by the tab argument: a lesson grid for phrases, the same
 * grid for quizzes, or a card per study track. Clicks go to the host activity through TabListener,
 * except study cards for unlocked tracks, which open StudyDetailActivity directly, and quiz
 * lessons that are not available, which launch a quiz or show a dialog here. The host also
 * implements ScrollStateRetainer, which stores each tab's scroll offset on pause and restores it
 * on resume. Grid adapters are kept so a purchase result can redraw them.
 */
package simply.learn.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.Realm;
import simply.learn.course.Category;
import simply.learn.course.Lesson;
import simply.learn.course.Phrase;
import simply.learn.course.PhraseList;
import simply.learn.course.StudyMode;
import simply.learn.course.Track;
import simply.learn.logic.CardsToStudyText;
import simply.learn.logic.QuizLauncher;
import simply.learn.logic.TrackGridAdapter;
import simply.learn.logic.billing.PurchaseListener;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.logic.c.DialogFactory;
import simply.learn.russian.R;

public class TabFragment extends Fragment implements PurchaseListener {

	private String tabNum;
	private TabListener listener;
    private List<TrackGridAdapter> adapters = new ArrayList<>();
	private ScrollStateRetainer scrollRetainer;
	private LayoutInflater inflater;

	private ScrollView phraseScrollView;
	private ViewGroup container;
	private ScrollView studyScrollView;
	private Realm realm;

	/**
	 * Stores the tab number as a string argument; onCreate reads it back, and the switches in
	 * onCreateView, onPause and onResume match only "0", "1" and "2".
	 */
	public static TabFragment newInstance(String tabNum) {
		TabFragment f = new TabFragment();
		Bundle args = new Bundle();
		args.putString("key.tab.num", tabNum);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Both casts must succeed; the host is kept as the click target and as the scroll
			// store.
			listener = (TabListener) context;
			scrollRetainer = (ScrollStateRetainer) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement BillingListener and ScrollStateRetainer!");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.container = container;
		this.inflater = inflater;
        View fragmentView = null;
		// tabNum is set in onCreate, which runs before this; an unmatched value such as the "???"
		// fallback leaves the returned view null.
		switch (tabNum) {
			case "0":
                fragmentView = createPhrasesView(container);
				break;
			case "1":
                fragmentView = createQuizView(container);
				break;
			case "2":
                fragmentView = createStudyView(container);
				break;
		}
        return fragmentView;
	}

	private View createPhrasesView(ViewGroup container) {
		return buildWordList(container, StudyMode.PHRASES);
	}

	private View createQuizView(final ViewGroup container) {
		return buildWordList(container, StudyMode.QUIZ);
	}

	private View buildWordList(final ViewGroup container, final StudyMode mode) {
		View fragmentView = inflater.inflate(R.layout.main, container, false);

		LinearLayout gridLayout = (LinearLayout) fragmentView.findViewById(R.id.gridLayout);
        phraseScrollView = (ScrollView) fragmentView.findViewById(R.id.phrase_scroll_view);
		// Each track entry yields an optional subheader followed by one grid of its lessons,
		// appended in the map's iteration order.
		Set<Map.Entry<Track, List<Lesson>>> entrySet = Category.getGroupedByTrack(false).entrySet();
		for (Map.Entry<Track, List<Lesson>> entry : entrySet) {
			View gridViewLayout = inflater.inflate(R.layout.gridview_layout, container, false);
			final Track track = entry.getKey();
			// A null track gets no subheader, but its lessons are still shown in a grid.
			if (track != null) {
				View separatorView = inflater.inflate(R.layout.phrases_subheader, container, false);
				TextView separatorText = (TextView) separatorView.findViewById(R.id.textSeparator);
				separatorText.setText(getString(track.getLabelResId()));
				gridLayout.addView(separatorText);
			}
			ExpandableHeightGridView gridView = (ExpandableHeightGridView) gridViewLayout.findViewById(R.id.gridview);
			gridView.setExpanded(true);
			final List<Lesson> lessons = entry.getValue();
			TrackGridAdapter adapter = new TrackGridAdapter(getActivity(), lessons, track);
			gridView.setAdapter(adapter);
			// Retained so refreshAdapters can redraw the lessons after a purchase.
			adapters.add(adapter);
			switch (mode) {
				case PHRASES:
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							Lesson lesson = lessons.get(position);
							listener.onPhraseClicked(lesson);
						}
					});
					break;
				case QUIZ:
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							final Lesson lesson = lessons.get(position);
							AnalyticsLogger.logEvent("OpenQuizActivity",
									"CategoryId", lesson.getCategoryCode() + "",
									"CategoryName", lesson.getLabel(getActivity()),
									"isLocked", lesson.isAvailable(getActivity()) + "");
							// An available lesson goes to the host. Otherwise the lesson's
							// filtered phrases decide: an empty favourites or failed-in-quiz list
							// shows an explanatory dialog, and anything else starts a quiz sized
							// by the phrase count, so 12 matching phrases pass 12 to QuizLauncher.
							if (lesson.isAvailable(getActivity())) {
								listener.onQuizItemClicked(lesson);
							} else {
								List<Phrase> phrases = PhraseList.getInstance().getPhrasesByFilter(lesson, getActivity());
								if (Category.FAVORITE == lesson && phrases.isEmpty()) {
									DialogFactory.createNotEnoughPhrasesDialog(getActivity()).show();
								} else if (Category.FAILED_IN_QUIZ == lesson && phrases.isEmpty()) {
									DialogFactory.createNotEnoughFailedDialog(getActivity()).show();
								} else {
									QuizLauncher quiz = new QuizLauncher(getActivity(), lesson, phrases.size());
									quiz.launch();
								}
							}
						}
					});
					break;
			}
			gridLayout.addView(gridView);
		}

		return fragmentView;
	}

	private View createStudyView(ViewGroup container) {
		View fragmentView = inflater.inflate(R.layout.study_view, container, false);
		LinearLayout cardLayout = (LinearLayout) fragmentView.findViewById(R.id.card_layout);
		final List<Track> tracks = Track.getTracks();
		for (final Track track : tracks) {
			View view = inflater.inflate(R.layout.card_layout, cardLayout, false);
			CardView cardView = (CardView) view.findViewById(R.id.card_view);
			cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), track.getColorResId()));
			// Locked tracks are dimmed and their click goes to the host with a null lesson;
			// unlocked tracks open StudyDetailActivity with the track as the TRACK extra.
			if (track.isLocked(getActivity())) {
				cardView.setAlpha(0.25882354f);
				cardView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						logStudyOpen(track);
						listener.onQuizItemClicked(null);
					}
				});
			} else {
				cardView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						logStudyOpen(track);
						Intent intent = new Intent(getActivity(), StudyDetailActivity.class);
						intent.putExtra("TRACK", track);
						startActivity(intent);
					}
				});
			}
			TextView trackTitle = (TextView) cardView.findViewById(R.id.track_title);
			trackTitle.setText(getString(track.getLabelResId()));
			// The card's subtitle is computed per track by CardsToStudyText.
			CardsToStudyText cardsTextProvider = new CardsToStudyText(getContext(), track);
			TextView cardsToStudy = (TextView) cardView.findViewById(R.id.cards_to_study);
			cardsToStudy.setText(cardsTextProvider.getText());

			cardLayout.addView(cardView);
		}
		return fragmentView;
	}

	private void logStudyOpen(Track track) {
		AnalyticsLogger.logEvent("OpenStudyActivity",
				"Track", getString(track.getLabelResId()),
				"isLocked", track.isLocked(getActivity()) + "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the tab is "???", which matches no case in the tab switches.
		tabNum = getArguments() != null ? getArguments().getString("key.tab.num") : "???";
	}

	@Override
	public void onPurchaseResult(boolean purchasedSuccessfully) {
		// Only a successful purchase prompts for a rating, but the grids are refreshed either way.
		if (purchasedSuccessfully) {
			DialogFactory.createRatePurchaseDialog(getActivity()).show();
		}
		refreshAdapters();
	}

	public void refreshAdapters() {
		for (TrackGridAdapter adapter : adapters) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Tabs 0 and 1 share phraseScrollView, set when their grid was built; tab 2 uses
		// studyScrollView, which is only assigned in onResume, so this relies on onResume having
		// run first.
		switch (tabNum) {
			case "0":
				scrollRetainer.saveScrollPosition(StudyMode.PHRASES, phraseScrollView.getScrollY());
				break;
			case "1":
				scrollRetainer.saveScrollPosition(StudyMode.QUIZ, phraseScrollView.getScrollY());
				break;
			case "2":
				scrollRetainer.saveScrollPosition(StudyMode.STUDY, studyScrollView.getScrollY());
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		switch (tabNum) {
			case "0":
				// Posted so the scroll runs after pending layout, when the content is tall enough
				// for the saved offset.
				phraseScrollView.post(new Runnable() {
					@Override
					public void run() {
						phraseScrollView.scrollTo(0, scrollRetainer.getScrollPosition(StudyMode.PHRASES));
					}
				});
				break;
			case "1":
				phraseScrollView.post(new Runnable() {
					@Override
					public void run() {
						phraseScrollView.scrollTo(0, scrollRetainer.getScrollPosition(StudyMode.QUIZ));
					}
				});
				break;
			case "2":
				// Use the scroll view of the displayed study layout
				studyScrollView = (ScrollView) getView().findViewById(R.id.study_scroll_view);
				studyScrollView.post(new Runnable() {
					@Override
					public void run() {
						studyScrollView.scrollTo(0, scrollRetainer.getScrollPosition(StudyMode.STUDY));
					}
				});
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Opened on every start and closed on the matching stop, so the instance is only valid
		// between the two.
		realm = Realm.getDefaultInstance();
	}

	@Override
	public void onStop() {
		super.onStop();
		realm.close();
	}

	/**
	 * Implemented by the host activity, which handles lesson clicks from the phrase and quiz grids
	 * and clicks on locked study cards, which arrive with null.
	 */
	public interface TabListener {
		void onQuizItemClicked(Lesson lesson);

		void onPhraseClicked(Lesson lesson);
	}

	/**
	 * Host-side store of one vertical scroll offset per StudyMode, written in onPause and read
	 * back in onResume.
	 */
	public interface ScrollStateRetainer {
		void saveScrollPosition(StudyMode mode, int scrollPosition);

		int getScrollPosition(StudyMode mode);
	}
}
