/*
 * Each page is a WallpapersFragment built with one ORDERS entry, which it puts into its search
 * query as the order parameter. Only the page on screen is resumed.
 */
package core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

// two pages of wallpapers: popular, then latest
public class MainPagerAdapter extends FragmentPagerAdapter {
    public static final String[] ORDERS = {"popular", "latest"};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return ORDERS.length;
    }

    @Override
    public Fragment getItem(int position) {
        return WallpapersFragment.newInstance(ORDERS[position]);
    }
}
