package at.weltador.statusdownloader;

/**
 * The view ids that MainActivity and the adapters look up, each the R.id of that view.
 */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int tabLayout = R.id.tabLayout;
    public static final int viewPager = R.id.viewPager;
    public static final int thumbnail = R.id.thumbnail;
}
