package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds fragments and titles in parallel lists, so they must be added in pairs through
 * addFragment.
 */
public class TabPagerAdapter
        extends a.j.a.B {
    private List<a.j.a.h> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    SparseArray<a.j.a.h> fragmentCache = new SparseArray<>();
    private Context context;

    public TabPagerAdapter(Context context, a.j.a.o fm) {
        super(fm);
        this.context = context;
    }


    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }

    /**
     * Records each instantiated fragment by position so live pages can be reached later.
     */
    @Override
    public Object a(ViewGroup container, int position) {
        a.j.a.h fragment = (a.j.a.h)super.a(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    /**
     * Adding after the pager is attached needs an outside data-change notification before the new
     * page appears.
     */
    public void addFragment(a.j.a.h fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
    /**
     * Drops the cache entry before the superclass destroys the page, so the cache never points at
     * a destroyed fragment.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.a(container, position, object);
    }
    @Override
    public a.j.a.h c(int position) {
        return fragments.get(position);
    }
}
