package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Tab strip and pager chosen by the frag_type argument. Only type 0 builds tabs: Flight, Bus and
 * Hotel.
 */
public class ServiceTabsFragment extends FormFragment implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int fragType;
    private ImageButton backButton;
    private Bundle arguments;

    public static ServiceTabsFragment newInstance(Bundle args) {
        ServiceTabsFragment fragment = new ServiceTabsFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427449, container, false);

        backButton = (ImageButton) view.findViewById(2131296307);
        backButton.setOnClickListener(this);
        
        arguments = i();
        if (arguments != null) {
            // With no arguments, fragType keeps its default of 0 and type 0 tabs are built. Only a
            // bundle lacking frag_type gives -1, which means no tabs.
            fragType = arguments.getInt("frag_type", -1);
        }
        
        tabLayout = (TabLayout) view.findViewById(2131296802);
        viewPager = (ViewPager) view.findViewById(2131297073);
        
        if (fragType != -1) {
            setupTabs();
        }
        
        tabLayout.setTabTextColors(ei.b(l(), 2131099765));
        tabLayout.setSelectedTabIndicatorColor(ei.c(l(), 2131099727));
        
        // Swiping the pager moves the tab indicator. The tab listener below moves the pager when a
        // tab is tapped.
        viewPager.a(new TabLayout.f(tabLayout));
        viewPager.a(new ViewPager.f() {
            @Override
            public void a(int position) {
            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void b(int state) {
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
        tabLayout.setOnTabSelectedListener(new TabLayout.b() {
            @Override
            public void a(TabLayout.e tab) {
                viewPager.setCurrentItem(tab.c());
            }

            @Override
            public void b(TabLayout.e tab) {
                
            }

            @Override
            public void c(TabLayout.e tab) {
                
            }
        });
        // Runs after setupTabs so the tabs it selects already exist. The null checks cover the
        // case where there are no tabs.
        pickContact();
        return view;
    }

    /**
     * For fragType 0, screen type 19 preselects the first tab and 22 the second. A missing
     * "frag_screen_type" reads as 0 and leaves the default tab.
     */
    private void pickContact() {
        if (arguments != null) {
            int fromType = arguments.getInt("frag_screen_type");
            if (fragType == 0 && fromType == 19) {
                TabLayout.e tab = tabLayout.a(0);
                if (tab != null) {
                    tab.e();
                }
            } else if (fragType == 0 && fromType == 22) {
                TabLayout.e tab = tabLayout.a(1);
                if (tab != null) {
                    tab.e();
                }
            }
        }
    }

    private void setupTabs() {
        String[] tabNames = new String[0];
        if (fragType == 0) {
            tabNames = new String[]{"Flight", "Bus", "Hotel"};
        }
        for (int i = 0; i < tabNames.length; ++i) {
            TabLayout.e tab = tabLayout.a();
            tab.a(tabNames[i]);
            tabLayout.a(tab, i);
        }
        // The adapter is attached only when there is at least one tab. Its page count is fixed
        // when it is created.
        if (tabLayout.getTabCount() != 0) {
            viewPager.setAdapter(new TabsAdapter(p(), tabLayout.getTabCount(), fragType));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Back hides the keyboard, then reports event 20 to the parent QuickServicesFragment.
            AppUtils.hideKeyboard(l());
            ((QuickServicesFragment) s()).onEvent(20, null);
        }
    }

    /**
     * For type 0, positions 0 to 2 map to the Flight, Bus and Hotel pages in tab order.
     */
    public class TabsAdapter extends dr {
        private final dm fragManager;
        int count;
        private final int type;

        public TabsAdapter(dm fm, int reqCount, int fragType) {
            super(fm);
            this.fragManager = fm;
            this.count = reqCount;
            this.type = fragType;
        }

        @Override
        public dh a(int position) {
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
        public int b() {
            return this.count;
        }

        @Override
        public CharSequence b(int position) {
            return super.b(position);
        }
    }
}
