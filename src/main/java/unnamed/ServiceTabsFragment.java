/*
 * Hosts a tab bar over a swipeable pager. onCreateView reads frag_type from the arguments, builds
 * the tabs and the pager adapter, and links tabs and pager both ways. It then picks the starting
 * tab from frag_screen_type. Only type 0 produces tabs, three of them, each backed by a page from
 * TabsAdapter. The back button hides the keyboard and sends event 20 to the parent fragment, which
 * must be a QuickServicesFragment for the cast to succeed.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class ServiceTabsFragment extends FormFragment implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stays 0 when no arguments were supplied, which builds the type 0 tabs. Arguments that lack
     * frag_type give -1 and no tabs.
     */
    private int fragType;
    private ImageButton backButton;
    private Bundle arguments;

    public static ServiceTabsFragment newInstance(Bundle args) {
        ServiceTabsFragment fragment = new ServiceTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_tabs, container, false);

        backButton = (ImageButton) view.findViewById(R.id.btn_tabs_back);
        backButton.setOnClickListener(this);
        
        arguments = getArguments();
        if (arguments != null) {
            fragType = arguments.getInt("frag_type", -1);
        }
        
        tabLayout = (TabLayout) view.findViewById(R.id.service_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.service_pager);
        
        if (fragType != -1) {
            setupTabs();
        }
        
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(getContext(), R.color.tab_text_color_selector));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.tab_indicator_color));
        
        // This listener moves the tab indicator as the pager is swiped; the tab listener below
        // moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 2: {
                        int type = fragType;
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                
            }
        });
        // Runs after the tab listener is attached, so selecting the starting tab also moves the
        // pager.
        selectInitialTab();
        return view;
    }

    /**
     * For type 0 only, screen type 19 opens the first tab and 22 the second. Any other value,
     * including a missing one read as 0, keeps the default tab. getTabAt returns null when no tabs
     * were built, hence the null checks.
     */
    private void selectInitialTab() {
        if (arguments != null) {
            int fromType = arguments.getInt("frag_screen_type");
            if (fragType == 0 && fromType == 19) {
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
            } else if (fragType == 0 && fromType == 22) {
                TabLayout.Tab tab = tabLayout.getTabAt(1);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    /**
     * Only type 0 has tab names. Any other type yields an empty array, no tabs and no adapter,
     * leaving the pager blank. The adapter's page count equals the number of tabs added.
     */
    private void setupTabs() {
        String[] tabNames = new String[0];
        if (fragType == 0) {
            tabNames = new String[]{"Flight", "Bus", "Hotel"};
        }
        for (int i = 0; i < tabNames.length; ++i) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabNames[i]);
            tabLayout.addTab(tab, i);
        }
        if (tabLayout.getTabCount() != 0) {
            viewPager.setAdapter(new TabsAdapter(getChildFragmentManager(), tabLayout.getTabCount(), fragType));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            AppUtils.hideKeyboard(getContext());
            ((QuickServicesFragment) getParentFragment()).onEvent(20, null);
        }
    }

    /**
     * Creates pages on demand from the type and position it was built with; the page count is
     * fixed at construction.
     */
    public class TabsAdapter extends FragmentPagerAdapter {
        private final FragmentManager fragManager;
        int count;
        private final int type;

        public TabsAdapter(FragmentManager fm, int reqCount, int fragType) {
            super(fm);
            this.fragManager = fm;
            this.count = reqCount;
            this.type = fragType;
        }

        /**
         * For type 0, positions 0 to 2 map in tab order to the flight search, fade-in and
         * fade-text fragments. Every other type or position returns null.
         */
        @Override
        public Fragment getItem(int position) {
            if (type == 0 ) {
                switch (position) {
                    case 0:
                        return new FlightSearchFragment();
                    case 1:
                        return new FadeInFragment();
                    case 2:
                        return new FadeTextFragment();
                    default:
                        break;
                }
            } else if (type == 4) {
                switch (position) {
                    case 0:
                        Bundle args1 = new Bundle();
                        args1.putString("fav_data", "0");
                        // falls through
                    case 1:
                        Bundle args2 = new Bundle();
                        args2.putString("fav_data", "1");
                        break;
                    default:
                        break;
                }

            }
            return null;
        }

        @Override
        public int getCount() {
            return this.count;
        }

        /**
         * Falls back to the PagerAdapter default of no title; tab labels come from setupTabs
         * instead.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }
}
