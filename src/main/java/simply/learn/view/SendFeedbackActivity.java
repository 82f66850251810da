/*
 * Shows a two-tab feedback screen: one tab for reporting a problem and one listing the FAQs passed
 * in through the "faqs" intent extra. onCreate reads the extra, then sets the layout, the toolbar
 * and the bound views. It then links a pager adapter to the tab layout, so the tabs take their
 * count and titles from the adapter. The FAQ list reaches the FAQ fragment through that fragment's
 * arguments bundle.
 */
package simply.learn.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import simply.learn.model.Faq;
import simply.learn.russian.R;

public class SendFeedbackActivity extends CustomActionBarActivity {
    /**
     * Null when the starting intent has no "faqs" extra; it is passed on unchanged in that case.
     */
    ArrayList<Faq> faqs;
    @BindView(R.id.send_feedback_tabs)
    TabLayout tabLayout;
    @BindView(R.id.send_feedback_pager)
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faqs = getIntent().getParcelableArrayListExtra("faqs");
        setContentView(R.layout.send_feedback);
        setupToolbar();
        ButterKnife.bind(this);

        SendFeedbackPagerAdapter pagerAdapter =
                new SendFeedbackPagerAdapter(getSupportFragmentManager(), this, faqs);

        viewPager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's getCount and getPageTitle, so those two must agree
        // with getItem.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.send_feedback_title);
    }

    /**
     * Position 0 is the problem report form and every other position is the FAQ list. getCount()
     * must therefore stay 2, and getPageTitle() must follow the same split.
     */
    private static class SendFeedbackPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private ArrayList<Faq> faqs;

        SendFeedbackPagerAdapter(FragmentManager fm, Context context, ArrayList<Faq> faqs) {
            super(fm);
            this.context = context;
            this.faqs = faqs;
        }

        // Number of tabs
        @Override
        public int getCount() {
            return 2;
        }

        // Tab fragment for the given position
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Only the FAQ tab receives arguments; the report form is created with none.
            if (position == 0) {
                fragment = new SendFeedbackFragment();
            } else {
                fragment = new FaqFragment();
                Bundle args = new Bundle();
                args.putParcelableArrayList("faqs", faqs);
                fragment.setArguments(args);
            }
            return fragment;
        }

        // Tab title for the given position
        @Override
        public CharSequence getPageTitle(int position) {
            int titleResource;
            if (position == 0) {
                titleResource = R.string.report_problem_tab;
            } else {
                titleResource = R.string.ask_question_tab;
            }
            return context.getString(titleResource);
        }
    }
}
