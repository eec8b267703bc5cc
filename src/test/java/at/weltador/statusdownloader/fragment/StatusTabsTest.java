/*
 * End-to-end Robolectric tests of the two status tabs. They write fake status files into the
 * folder StatusFolder reads, launch the app with permission, open a tab and tap its rows. Each tap
 * must show a success toast and leave a byte-identical copy in Download. A missing folder gives
 * empty lists, and a file deleted before its tap gives a failure toast and no copy.
 */
package at.weltador.statusdownloader.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.weltador.statusdownloader.MainActivity;
import at.weltador.statusdownloader.MainActivityTest;
import at.weltador.statusdownloader.R;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusTabsTest {
    /**
     * This is the same path StatusFolder.list reads, so files written here are the ones the tabs
     * show.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    private File status(String name) throws Exception {
        statuses.mkdirs();
        File file = new File(statuses, name);
        // The content names its own file, so the byte comparison later shows that each copy came
        // from the right source.
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        return file;
    }

    private void twoPhotosAVideoAndNomedia() throws Exception {
        status("a.jpg");
        status("b.jpg");
        status("c.mp4");
        // .nomedia matches neither suffix, so the photos tab must count 2 and the videos tab 1.
        status(".nomedia");
    }

    /** selects the tab and returns the list that its page shows */
    private RecyclerView list(MainActivity activity, int tab, Class<? extends Fragment> page) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Selecting a tab posts the page change; idling lets the fragment create its view before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                // A page's view is the RecyclerView itself, because the fragments return the
                // inflated list.
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError(page + " is not shown");
    }

    /** taps every row; each must leave a copy of its own status in Download */
    private void assertEachRowSavedOnTap(RecyclerView list, String... names) throws Exception {
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            assertEquals("Saved to Download", ShadowToast.getTextOfLatestToast());
        }
        String[] saved = downloads.list();
        // File.list gives no set order, so the names are sorted, and callers must pass the
        // expected names in sorted order.
        Arrays.sort(saved);
        assertArrayEquals(names, saved);
        for (String name : names) {
            assertArrayEquals(Files.readAllBytes(new File(statuses, name).toPath()), Files.readAllBytes(new File(downloads, name).toPath()));
        }
    }

    @Test
    public void photosTabListsJpgStatusesAndSavesTheTappedOne() throws Exception {
        twoPhotosAVideoAndNomedia();
        RecyclerView list = list(MainActivityTest.launch(true), 0, PhotosFragment.class);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEachRowSavedOnTap(list, "a.jpg", "b.jpg");
    }

    @Test
    public void videosTabListsMp4StatusesAndSavesTheTappedOne() throws Exception {
        twoPhotosAVideoAndNomedia();
        RecyclerView list = list(MainActivityTest.launch(true), 1, VideosFragment.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEachRowSavedOnTap(list, "c.mp4");
    }

    @Test
    public void withoutStatusFolderBothListsAreEmpty() {
        MainActivity activity = MainActivityTest.launch(true);
        assertEquals(0, list(activity, 0, PhotosFragment.class).getAdapter().getItemCount());
        assertEquals(0, list(activity, 1, VideosFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void statusGoneBeforeTheTapSaysItWasNotSaved() throws Exception {
        File photo = status("a.jpg");
        RecyclerView list = list(MainActivityTest.launch(true), 0, PhotosFragment.class);
        // The adapter already holds the File, so deleting it now makes the copy fail on tap rather
        // than making the row vanish.
        photo.delete();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Could not save a.jpg", ShadowToast.getTextOfLatestToast());
        // A failed copy must not leave a partial file in Download.
        assertFalse(new File(downloads, "a.jpg").exists());
    }
}
