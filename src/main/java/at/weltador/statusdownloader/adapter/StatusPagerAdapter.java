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
     * makes the new fragment instances the pager asks for
     */
    private final FragmentManager fragmentManager;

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
        // A new instance of the stored fragment's class each time, as the pager re-creates dropped pages.
        Class<? extends Fragment> page = this.fragments.get(position).getClass();
        return this.fragmentManager.getFragmentFactory().instantiate(page.getClassLoader(), page.getName());
    }

    public StatusPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        this.fragmentManager = fm;
    }
}
