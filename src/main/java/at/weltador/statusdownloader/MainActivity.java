/*
 * Runs the main screen: onCreate sets the layout and toolbar, creates the analytics instance,
 * builds the tabbed pager through setupTabs, then starts the ads SDK and loads an interstitial.
 * setupTabs builds the tabs only once write-storage permission is granted; otherwise it requests
 * it, and onRequestPermissionsResult calls setupTabs again on a grant. The interstitial is loaded
 * in onCreate, shown on any resume where it has finished loading, and reloaded each time it is
 * closed. View lookups go through findViewCached, which keeps found views in a map for the life of
 * the activity.
 */
package at.weltador.statusdownloader;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import at.weltador.statusdownloader.activity.HowItWorkActivity;
import at.weltador.statusdownloader.adapter.StatusPagerAdapter;
import at.weltador.statusdownloader.fragment.PhotosFragment;
import at.weltador.statusdownloader.fragment.VideosFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public final class MainActivity extends AppCompatActivity {

    /**
     * request code for the dynamic runtime permission (write external storage)
     */
    private final int permissionRequestCode = 22;
    /**
     * the interstitial ad, which will be shown on resume of the activity once it's ready
     */
    private InterstitialAd interstitialAd;

    /**
     * View id to view, filled lazily by findViewCached.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * check permissions and setup tabs depending on that
     */
    public final void setupTabs() {
        //check permission and proceed

        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

            //add tabs
            TabLayout tabLayout = (TabLayout) this.findViewCached(R.id.tabLayout);
            // Tabs are added in the same order as the fragments below, so tab index 0 is Photos
            // and index 1 is Videos, matching the pager's pages.
            TabLayout.Tab photos = tabLayout.newTab();
            photos.setText("Photos");
            tabLayout.addTab(photos);
            TabLayout.Tab videos = tabLayout.newTab();
            videos.setText("Videos");
            tabLayout.addTab(videos);

            //add fragments to adapter
            FragmentManager fm = this.getSupportFragmentManager();
            Lifecycle lifecycle = this.getLifecycle();
            // The adapter is tied to this activity's fragment manager and lifecycle, so its pages
            // are kept and restored along with the activity.
            StatusPagerAdapter adapter = new StatusPagerAdapter(fm, lifecycle);
            adapter.addFragment(new PhotosFragment(), "Photos");
            adapter.addFragment(new VideosFragment(), "Videos");

            //setup viewpager + adapter
            ViewPager2 container = (ViewPager2) this.findViewCached(R.id.viewPager);
            // The adapter must be set before the mediator attaches, because
            // TabLayoutMediator.attach throws if the ViewPager2 has no adapter yet.
            container.setAdapter(adapter);

            //connect viewPager and tabLayout
            // Labels each tab from the adapter title stored at that tab's position.
            TabConfigurator configurator = new TabConfigurator(adapter);
            TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, container, configurator);
            mediator.attach();

            //switch fragment/view on clicking tab
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(final TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    // Tab positions and pager pages share the same indexes, so a tap on tab 1
                    // shows page 1, the Videos page.
                    container.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {
                }
            });
        } else {
            // The request is asynchronous: nothing is built now, and the user's answer arrives in
            // onRequestPermissionsResult with this same request code.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.permissionRequestCode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.setSupportActionBar((Toolbar) this.findViewCached(R.id.toolbar));

        // The returned instance is not kept; the call is made only so that the analytics instance
        // is created at startup.
        FirebaseAnalytics.getInstance(this);

        // On a first launch without the permission, this only starts the permission request, and
        // the tabs appear later from the grant callback.
        this.setupTabs();

        com.marcoscg.ratedialog.RateDialog.with(this);

        //initialize the mobile ads sdk
        MobileAds.initialize(this, NoOpInitListener.INSTANCE);

        //setup interstitial ad + load one already
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The first load starts before the listener is set; the listener only matters for close
        // events, which can come only after an ad has been shown.
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        //load a new interstitial ad from the listener callback
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading a new ad after each close gives a later onResume a ready ad to show
                // again.
                MainActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent intent;
        boolean handled;
        // Items handled here return true; any other id goes to the superclass, whose answer is
        // returned unchanged.
        switch (item.getItemId()) {
            case R.id.action_how_it_works:
                intent = new Intent(this, HowItWorkActivity.class);
                this.startActivity(intent);
                handled = true;
                break;
            case R.id.action_open_whatsapp:
                intent = this.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                //no launch intent when the app isn't installed
                if (intent != null) {
                    this.startActivity(intent);
                }
                // The item counts as handled even when no launch intent was found and nothing
                // opened.
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * handle permission requests resulting from the initial tabs setup
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == this.permissionRequestCode) {
            // An empty array means the request was interrupted.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant runs setupTabs again, which now passes its permission check and builds
                // both tabs.
                this.setupTabs();
            } else {
                // After a denial nothing asks again here; the tabs stay empty until setupTabs runs
                // again, which in this code happens only from onCreate or a later grant.
                Toast.makeText(this, "Please give permission!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //show the interstitial ad if it's ready

        if (this.interstitialAd.isLoaded()) {
            // If the ad is still loading, this resume shows nothing; only a later resume can show
            // it.
            this.interstitialAd.show();
        }
    }

    /**
     * Returns the view for an id, searching the view tree only on the first lookup of that id and
     * serving the stored view after that.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(viewId);
        // A null result from findViewById is stored too, but get then returns null for it, so an
        // id that is not in the layout is searched for again on every call. For example, the first
        // lookup of R.id.toolbar searches the tree and stores the view; the second returns it
        // straight from the map.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }
}
