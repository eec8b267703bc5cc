/*
 * Robolectric tests that drive MainActivity as a user would: with storage permission granted or
 * refused, switching tabs, using both menu items, and checking the ad sequence and the rate
 * prompt. launch is the shared entry point, also used by StatusTabsTest. It returns only once the
 * main looper is idle, so each test asserts on a settled screen.
 */
package at.weltador.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import at.weltador.statusdownloader.activity.HowItWorkActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** starts the manifest's launcher activity, as a launcher would */
    public static MainActivity launch(boolean permitted) {
        Application app = RuntimeEnvironment.getApplication();
        if (permitted) {
            // Granting before the build lets MainActivity's permission check pass at creation;
            // otherwise the activity's own request stays pending for the test to answer.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest sends the launcher intent to MainActivity, so the app starts
        // as it would from the home screen.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Runs posted main-looper work, such as fragment transactions, so the tabs and pages exist
        // before the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static TabLayout tabs(MainActivity activity) {
        return (TabLayout) activity.findViewById(R.id.tabLayout);
    }

    @Test
    public void startsWithToolbarAsActionBarAndTabs() {
        MainActivity activity = launch(true);

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(activity.getSupportActionBar());
        assertEquals("Status Downloader", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = tabs(activity);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Photos", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void asksForPermissionAndBuildsTabsOnlyOnGrant() {
        MainActivity activity = launch(false);
        // Without the grant, launch leaves a recorded request whose first permission must be
        // storage, and no tabs are built.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(0, tabs(activity).getTabCount());

        // Answers as the system would after the dialog; -1 is PERMISSION_DENIED, which must show a
        // toast and still build no tabs.
        activity.onRequestPermissionsResult(22, asked, new int[]{-1});
        assertEquals("Please give permission!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tabs(activity).getTabCount());

        // The grant is also set on the shadow, so later permission checks agree with the reported
        // 0 (PERMISSION_GRANTED); only then do the two tabs appear.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(22, asked, new int[]{0});
        assertEquals(2, tabs(activity).getTabCount());
    }

    @Test
    public void howItWorksOpensItsActivity() {
        MainActivity activity = launch(true);
        shadowOf(activity).clickMenuItem(R.id.action_how_it_works);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HowItWorkActivity.class.getName(), started.getComponent().getClassName());
        // Builds the started activity from the recorded intent to check that its first content
        // view holds the help text.
        HowItWorkActivity howTo = Robolectric.buildActivity(HowItWorkActivity.class, started).setup().get();
        ViewGroup content = (ViewGroup) howTo.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("Photos or Videos tab"));
    }

    @Test
    public void openWhatsAppLaunchesItOnlyWhenInstalled() {
        MainActivity activity = launch(true);
        shadowOf(activity).clickMenuItem(R.id.action_open_whatsapp);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With no such package installed, the menu item started nothing. Registering the package,
        // an activity and a MAIN/LAUNCHER filter lets the package manager resolve a launch for
        // com.whatsapp.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        ComponentName home = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(home, filter);

        shadowOf(activity).clickMenuItem(R.id.action_open_whatsapp);
        assertEquals(home, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void interstitialShowsOnResumeAndTheNextOneLoads() {
        launch(true);
        List<String> events = new ArrayList<>();
        // The stub InterstitialAd logs every load and show under this tag, so the messages give
        // the order of events in one launch.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            events.add(item.msg);
        }
        // The expected order is a load at start, the show on resume, then a second load after the
        // stub's show reports the ad closed.
        assertEquals(List.of("loaded", "shown", "loaded"), events);
    }

    @Test
    public void rateDialogComesOnTheSeventhLaunchAndRateEndsIt() {
        // The launch count sits in shared preferences that are kept across launches within this
        // test, so launches one to six must show no dialog.
        for (int i = 1; i < 7; i++) {
            launch(true);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        MainActivity seventh = launch(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work from the Rate click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(seventh).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=at.weltador.statusdownloader", market.getDataString());

        // Forgets the last dialog so that the null check below concerns only the eighth launch,
        // which Rate must have silenced.
        ShadowAlertDialog.reset();
        launch(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
