/*
 * Backs a tabbed pager with fragments and titles registered in pairs by addFragment, so index i of
 * both lists is page i. Fragments the pager creates or restores are tracked by position in
 * fragmentCache from instantiateItem until destroyItem.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter
        extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Holds only pages that are currently attached. An entry is removed before the superclass
     * detaches its fragment.
     */
    SparseArray<Fragment> fragmentCache = new SparseArray<>();
    private Context context;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment that already exists in the FragmentManager instead
        // of calling getItem, so the cache records whichever instance is live.
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
