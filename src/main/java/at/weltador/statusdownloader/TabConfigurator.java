package at.weltador.statusdownloader;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import at.weltador.statusdownloader.adapter.StatusPagerAdapter;

/**
 * labels each tab with the title the adapter holds for its position
 */
final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Titles and fragments are added in pairs, so every page position below getItemCount has a
     * title.
     */
    final StatusPagerAdapter adapter;

    TabConfigurator(StatusPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onConfigureTab(final TabLayout.Tab tab, final int position) {
        tab.setText(this.adapter.getTitle(position));
    }
}
