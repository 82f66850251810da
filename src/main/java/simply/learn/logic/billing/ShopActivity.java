/*
 * Shows the upgrade shop: a four-page swipeable list of premium benefits, the stored premium
 * price, and buttons to buy or close. onCreate inflates the layout, sets up the toolbar and binds
 * views, then attaches a pager whose pages are ArrayListFragment instances keyed by position. It
 * then creates and sets up its own BillingManager and fills in the price from PremiumPreferences.
 * buyPro finishes the activity and then asks that manager to purchase the premium SKU, and
 * onDestroy disposes it.
 */
package simply.learn.logic.billing;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import simply.learn.russian.R;
import simply.learn.view.CustomActionBarActivity;

public class ShopActivity extends CustomActionBarActivity {
    /**
     * Separate from the inherited billingManager; purchases made here go through this instance,
     * and it is the one disposed in ShopActivity.onDestroy.
     */
    private BillingManager purchaseHelper;
    @BindView(R.id.price)
    TextView upgradeProPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop);

        setupToolbar();
        setTitle(R.string.shop);

        // Must follow setContentView, because the required lookup for R.id.price throws when the
        // view is absent.
        ButterKnife.bind(this);
        ShopPagerAdapter shopPagerAdapter = new ShopPagerAdapter(getSupportFragmentManager());

        ViewPager viewPager = (ViewPager) findViewById(R.id.shop_pager);
        viewPager.setAdapter(shopPagerAdapter);

        // This activity is passed for the first three arguments. The dispose call in onDestroy pairs
        // with the setup that follows.
        purchaseHelper = new BillingManager(this, this, this, progressTracker);
        purchaseHelper.setup();
        // The price shown is the value stored in PremiumPreferences at creation time; it is not
        // refreshed later in this class.
        upgradeProPrice.setText(PremiumPreferences.getPremiumPrice(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(R.string.shop);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        purchaseHelper.dispose();
    }

    /**
     * Takes the clicked View, which it does not use, and closes the shop.
     */
    public void selfDestruct(View view) {
        finish();
    }

    public void buyPro(View view) {
        // finish only schedules the close, so the purchase call below still runs on this live
        // instance's purchaseHelper.
        finish();
        purchaseHelper.purchase(PremiumPreferences.premiumSku);
    }

    private static class ShopPagerAdapter extends FragmentPagerAdapter {
        ShopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Number of pages
        @Override
        public int getCount() {
            // Must match the four cases in ArrayListFragment.onCreateView; any position beyond 3
            // would fall back to the first page's content.
            return 4;
        }

        // Page fragment for the given position
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps fragments it has already created, so this is called only
            // when a position's page is first needed.
            return ArrayListFragment.newInstance(position);
        }
    }

    public static class ArrayListFragment extends Fragment {
        /**
         * Page index from 0 to 3, read from the "num" argument in onCreate; it picks which benefit
         * the page shows.
         */
        int position;

        @BindString(R.string.shop_benefit_1)
        String benefitText1;
        @BindString(R.string.shop_benefit_2)
        String benefitText2;
        @BindString(R.string.shop_benefit_3)
        String benefitText3;
        @BindString(R.string.shop_benefit_4)
        String benefitText4;
        @BindDrawable(R.drawable.ic_crown)
        Drawable benefitIcon1;
        @BindDrawable(R.drawable.ic_lock_open)
        Drawable benefitIcon2;
        @BindDrawable(R.drawable.ic_trending_up)
        Drawable benefitIcon3;
        @BindDrawable(R.drawable.ic_block_ads)
        Drawable benefitIcon4;

        @BindView(R.id.navCircle1)
        ImageView navCircle1;
        @BindView(R.id.navCircle2)
        ImageView navCircle2;
        @BindView(R.id.navCircle3)
        ImageView navCircle3;
        @BindView(R.id.navCircle4)
        ImageView navCircle4;
        
        @BindView(R.id.benefit_image)
        ImageView benefitImage;
        
        @BindView(R.id.benefit)
        TextView benefitText;

        /**
         * The position travels in the arguments bundle, so it survives when the system recreates
         * the fragment.
         */
        static ArrayListFragment newInstance(int num) {
            ArrayListFragment f = new ArrayListFragment();
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no arguments the page defaults to 1, which shows the second benefit.
            position = getArguments() != null ? getArguments().getInt("num") : 1;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.shop_pager, container, false);
            // Binds the views and also the @BindString and @BindDrawable fields; it must run
            // before the switch below reads them.
            ButterKnife.bind(this, v);

            ImageView navCircle;
            Drawable benefitIcon;
            String benefitText;
            // Example: position 2 picks navCircle3, the trending-up icon and the third benefit
            // string. Any value outside 0 to 3 shows the first page's set.
            switch (position) {
                case 0:
                    navCircle = navCircle1;
                    benefitIcon = benefitIcon1;
                    benefitText = benefitText1;
                    break;
                case 1:
                    navCircle = navCircle2;
                    benefitIcon = benefitIcon2;
                    benefitText = benefitText2;
                    break;
                case 2:
                    navCircle = navCircle3;
                    benefitIcon = benefitIcon3;
                    benefitText = benefitText3;
                    break;
                case 3:
                    navCircle = navCircle4;
                    benefitIcon = benefitIcon4;
                    benefitText = benefitText4;
                    break;
                default:
                    navCircle = navCircle1;
                    benefitIcon = benefitIcon1;
                    benefitText = benefitText1;
            }

            // Only the chosen page's circle is tinted, marking which of the four pages this is;
            // the other circles keep their layout styling.
            navCircle.setColorFilter(v.getResources().getColor(R.color.black87));
            benefitImage.setImageDrawable(benefitIcon);
            this.benefitText.setText(benefitText);
            return v;
        }
    }
}
