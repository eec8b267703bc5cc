package at.weltador.statusdownloader.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come only from addFragment calls, which must happen before the adapter is set on the
 * pager. Positions follow insertion order.
 */
public final class StatusPagerAdapter extends FragmentStateAdapter {

    /**
     * list of fragments to view
     */
    private final List<Fragment> fragments;
    /**
     * list of titles for the tabs
     */
    private final List<String> titles;

    /**
     * Valid for any position below getItemCount, because titles grow together with fragments.
     */
    public final String getTitle(int position) {
        return this.titles.get(position);
    }
    /**
     * returns the number of fragments to show, which is one per tab
     */
    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    /**
     * add a fragment and a tab label (title)
     */
    public final void addFragment(final Fragment fragment, final String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    /**
     * returns the fragment for the given position
     */
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance, the same one every time for a position, not a new fragment.
        return this.fragments.get(position);
    }

    public StatusPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }
}
