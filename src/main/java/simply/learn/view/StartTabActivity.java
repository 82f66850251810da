/*
 * Main screen: a three-page pager of TabFragments under a sliding tab row. onCreate starts
 * tracking and ad services, fills the phrase list from the database if it is empty, then builds
 * the pager adapter. onResume calls onRefresh, which binds the tab row to the pager and makes the
 * adapter recreate its pages. The activity also listens for the fragments: phrase taps open
 * PhraseActivity, and quiz taps go to the unlock controller, whose billing results come back
 * through onActivityResult and onPurchaseResult. Scroll positions for each StudyMode are kept in
 * memory for the fragments.
 */
package simply.learn.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;

import butterknife.BindView;

import com.fyber.Fyber;
import com.google.android.gms.ads.MobileAds;
import com.mopub.mobileads.MoPubConversionTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import simply.learn.course.CardFactory;
import simply.learn.course.Lesson;
import simply.learn.course.PhraseList;
import simply.learn.course.StudyMode;
import simply.learn.logic.AppPreferences;
import simply.learn.logic.AppRater;
import simply.learn.logic.QuizLauncher;
import simply.learn.logic.billing.PremiumPreferences;
import simply.learn.logic.billing.PurchaseListener;
import simply.learn.logic.billing.UnlockController;
import simply.learn.logic.realm.PhraseInitializer;
import simply.learn.logic.c.AnalyticsLogger;
import simply.learn.logic.c.DialogFactory;
import simply.learn.russian.R;

public class StartTabActivity extends BadgeHostActivity implements PurchaseListener, TabFragment.TabListener, TabFragment.ScrollStateRetainer {

    /**
     * Tab titles in page order; TabPagerAdapter reads their count when it is constructed.
     */
    private String[] tabTitles;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabs;
    /**
     * Lesson waiting for a quiz launch after a billing flow; it survives recreation under the
     * "CATEGORY" key.
     */
    private Lesson category;
    /**
     * Saved scroll positions, looked up by equality in getScrollPosition.
     */
    private List<StudyMode> sessionItems = new ArrayList<>();
    private UnlockController categoryHandler;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryHandler = new UnlockController(this, this, this);
        if (savedInstanceState != null) {
            // Restores the lesson saved in onSaveInstanceState, so onActivityResult can launch its
            // quiz after recreation.
            category = (Lesson) savedInstanceState.getSerializable("CATEGORY");
        }
        trackAppOpen();
        initAds();
        startFyberOffers();
        Log.d("StartTabActivity", "Is this app premium? " + new PremiumPreferences(this).isPremium());
        // Phrases are loaded from the database only while the shared list is still empty.
        if (PhraseList.getInstance().isEmpty()) {
            new PhraseInitializer(this, realm, new CardFactory(), new AppPreferences(this))
                    .initialize();
        }
        // Must be set before TabPagerAdapter is built, because the adapter copies tabTitles.length
        // as its page count.
        tabTitles = new String[]{getString(R.string.phrases), getString(R.string.quiz), getString(R.string.study)};

        setContentView(R.layout.tab_view);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // If the layout has no pager, the adapter stays unattached.
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
    }

    private void trackAppOpen() {
        MoPubConversionTracker tracker = new MoPubConversionTracker();
        tracker.reportAppOpen(this);
    }

    private void initAds() {
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.flashcards_banner));
    }

    private void startFyberOffers() {
        String fyberAppId = getResources().getString(R.string.fyber_app_id);
        // Starts the offers SDK only when the app id is non-empty; otherwise it only logs a
        // warning.
        if (StringUtils.isNotEmpty(fyberAppId)) {
            Fyber.with(fyberAppId, this).start();
        } else {
            Log.w("StartTabActivity", "Fyber Id is empty!");
        }
    }

    private void setupTabs() {
        // Titles are rebuilt on each refresh, but the pager's page count stays the value the
        // adapter copied when it was built.
        tabTitles = new String[]{getString(R.string.phrases), getString(R.string.quiz), getString(R.string.study)};
        slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        if (slidingTabs != null) {
            // Even distribution is set before setViewPager because it affects only the tabs that
            // call builds.
            slidingTabs.setDistributeEvenly(true);
            slidingTabs.setViewPager(viewPager);
            slidingTabs.setSelectedIndicatorColors(android.support.v4.content.ContextCompat.getColor(this, R.color.amberA200));
        }
    }

    @Override
    protected void setupActionBar() {
        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onPurchaseResult(boolean isSuccess) {
        if (isSuccess) {
            DialogFactory.createRatePurchaseDialog(this).show();
        }
        // Refreshes tabs and pages whether or not the purchase succeeded.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        setupTabs();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQuizItemClicked(Lesson category) {
        categoryHandler.showUnlockDialog(category);
    }

    @Override
    public void onPhraseClicked(Lesson category) {
        AnalyticsLogger.logEvent("OpenPhraseActivity",
                "CategoryId", "" + category.getCategoryCode(),
                "CategoryName", category.getLabel(this),
                "isLocked", "" + category.isAvailable(this));
        Intent phraseActivity = new Intent(this, PhraseActivity.class);
        phraseActivity.putExtra("CATEGORY", category);
        startActivity(phraseActivity);
    }

    @Override
    public void saveScrollPosition(StudyMode studyMode, int scrollPosition) {
        // The mode object itself is updated and appended, so repeated saves add more entries.
        studyMode.setIndex(scrollPosition);
        sessionItems.add(studyMode);
    }

    @Override
    public int getScrollPosition(StudyMode studyMode) {
        // indexOf finds the first saved entry equal to the given mode; if none has been saved, the
        // position is 0.
        int index = sessionItems.indexOf(studyMode);
        if (index == -1) {
            return 0;
        }
        return sessionItems.get(index).getIndex();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("StartTabActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // When the unlock controller consumes the result, the quiz launches for the stored lesson,
        // and the lesson is then cleared so a later result does not reuse it.
        if (categoryHandler.handleActivityResult(requestCode, resultCode, data)) {
            new QuizLauncher(this, category, categoryHandler).launch();
            category = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the lesson the unlock controller is holding if there is one; otherwise keeps the
        // one restored earlier.
        if (categoryHandler.getCategory() != null) {
            category = categoryHandler.getCategory();
        }
        if (category != null) {
            outState.putSerializable("CATEGORY", category);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.logScreen(getLocalClassName());
        com.facebook.appevents.AppEventsLogger.activateApp(this);
        // Rebuilds tabs and pages each time the screen comes back.
        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        new AppRater().start(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.facebook.appevents.AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        categoryHandler.releaseBilling();
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fixed when the adapter is created; later changes to tabTitles do not change it.
         */
        private int pageCount = tabTitles.length;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        public TabFragment createFragment(int position) {
            // Each page gets its position as a string argument.
            TabFragment tabFragment = TabFragment.newInstance(String.valueOf(position));
            tabFragment.setRetainInstance(true);
            return tabFragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        // Makes the pager recreate its pages whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            // Every page is recreated on notifyDataSetChanged, which onRefresh calls on each
            // resume.
            return POSITION_NONE;
        }
    }
}
