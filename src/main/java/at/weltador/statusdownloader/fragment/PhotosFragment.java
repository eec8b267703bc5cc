/*
 * Builds the Photos tab's page: each onCreateView inflates the shared status-list layout and gives
 * its adapter the status folder's .jpg files and a StatusFolder that saves a tapped file.
 */
package at.weltador.statusdownloader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.weltador.statusdownloader.R;
import at.weltador.statusdownloader.adapter.PhotosAdapter;

/**
 * Lists the status photos (.jpg files) in a grid; a tap saves one to the Download folder.
 */
public final class PhotosFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_statuses, container, false);
        // The file list is read only here, so statuses that arrive later appear only once the view
        // is created again.
        list.setAdapter(new PhotosAdapter(this.getContext(), StatusFolder.list(".jpg"), new StatusFolder(this.getContext())));
        return list;
    }
}
