/*
 * Shows a horizontally scrolling row of tabs, one per page of a ViewPager, and keeps that row in
 * step with the pager. setViewPager rebuilds the tabs from the adapter's page titles and registers
 * an inner listener on the pager. That listener moves the strip's indicator, scrolls this view so
 * the active tab stays in sight, updates each tab's selected state, and forwards every event to
 * the listener given through setOnPageChangeListener. Tab clicks work the other way and set the
 * pager's current item. Options such as setDistributeEvenly affect only tabs built after they are
 * set, so they must be set before setViewPager.
 */
package simply.learn.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import simply.learn.russian.R;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Pixel gap kept to the left of the active tab when scrolling, so part of the previous tab
     * stays visible; 24dp is 48 px at density 2.
     */
    private int titleOffset;

    /**
     * When nonzero, populateTabStrip inflates this layout for each tab and finds the title
     * TextView inside it by tabTitleId; when zero, createDefaultTabView builds the tab.
     */
    private int tabLayoutResId;
    private int tabTitleId;

    /**
     * When true, each tab gets width 0 and weight 1, so the strip's width is shared equally among
     * the tabs.
     */
    private boolean distributeEvenly;

    private ViewPager viewPager;
    /**
     * Outside listener; TabPageChangeListener passes each pager event to it after its own
     * handling.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final SlidingTabStrip tabStrip;
    /**
     * The tab that scrollToTab last marked selected, kept so the next selection can clear it.
     */
    View selectedTab = null;
    /**
     * Accessibility descriptions keyed by tab index; populateTabStrip sets one on a tab only where
     * an entry exists.
     */
    private SparseArray<String> tabContentDescriptions = new SparseArray<>();

    /**
     * Finds the clicked tab's index by scanning the strip's children, then makes the pager show
     * that page; a view not found in the strip is ignored.
     */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);// set current item when tab is clicked
                    return;
                }
            }
        }
    }

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setHorizontalScrollBarEnabled(false);
        setFillViewport(true); // if all tabs doesn't fill the screen then this helps to distribute extra screen area between tabs

        // Converts 24dp to pixels using the screen density.
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so calling this again rebuilds the strip, and passing null
        // leaves it empty.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // This replaces any listener set directly on the pager; other code that needs page
            // events should register through setOnPageChangeListener here instead.
            viewPager.setOnPageChangeListener(new TabPageChangeListener());
            populateTabStrip();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if no custom tab view layout is set.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground, outValue, true);
        // The theme's selectable background gives each tab the standard touch feedback.
        textView.setBackgroundResource(outValue.resourceId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // All-caps is only available on ICS or newer
            textView.setAllCaps(true);
        }

        // 16dp padding on every side, converted to pixels.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    private void populateTabStrip() {
        // Deselects the old selected tab before the strip's children are replaced, then forgets
        // it, so a detached view is not touched later.
        clearSelectedTab();
        selectedTab = null;

        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabLayoutResId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabTitleId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // Covers the default view and any custom layout whose root is itself the TextView.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (distributeEvenly) {
                // Needs LinearLayout parameters on the tab view; width 0 with weight 1 splits the
                // strip evenly among all tabs.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            tabTitleView.setTextColor(getResources().getColorStateList(R.color.tab_text));
            tabTitleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            String desc = tabContentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            tabStrip.addView(tabView);
            // Marks the pager's current page, so the selected state is right before any page event
            // arrives.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Brings the current page's tab into view once the layout is attached.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Ignores positions that have no tab in the strip, such as events that arrive before
            // the tabs are built.
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.setScrollPosition(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Sets how far the view scrolls past the tab's left edge; for example, positionOffset
            // 0.5 on a 200 px wide tab gives 100 px.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stored so that onPageSelected can tell whether the pager is at rest.
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager is idle, no drag is moving the strip, so the indicator and scroll
            // jump straight to the page; during a drag or settle, onPageScrolled moves them.
            if (scrollState == android.support.v4.view.ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setScrollPosition(position, 0f);
                scrollToTab(position, 0);
            }

            // Set the selection state of each tab
            for (int i = 0, count = tabStrip.getChildCount(); i < count; i++) {
                View tabView = tabStrip.getChildAt(i);
                tabView.setSelected(position == i);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Scrolls so that tab tabIndex sits titleOffset pixels from the left edge, shifted by
     * positionOffset pixels while it is partly scrolled past; out-of-range indexes do nothing.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if ((tabStripChildCount == 0) || (tabIndex < 0) || (tabIndex >= tabStripChildCount)) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);

        if (selectedChild != null) {
            // Selection changes only at rest (offset 0) and only when a different tab is reached;
            // the new tab is selected before the old one is cleared.
            if (positionOffset == 0 && selectedChild != selectedTab) {
                selectedChild.setSelected(true);
                clearSelectedTab();
                selectedTab = selectedChild;
            }
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // At rest, the first tab is scrolled to its own left edge with nothing subtracted; tab
            // 2 with left 400 and titleOffset 48 scrolls to 352.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Only deselects; callers reassign selectedTab themselves.
     */
    private void clearSelectedTab() {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
    }

    /**
     * Gives the indicator colour for a tab position; setCustomTabColorizer hands it to the strip.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }
}
