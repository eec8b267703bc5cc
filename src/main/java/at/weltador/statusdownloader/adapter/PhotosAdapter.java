/*
 * Fills a RecyclerView with one row per image file. onCreateViewHolder inflates a row and sets its
 * click listener, and onBindViewHolder loads the file at that position into the row's thumbnail
 * with Glide. A tap passes the file at the holder's current position to the callback given to the
 * constructor. All holders read the same file list and callback through the outer adapter
 * instance, so the list and the rows stay in step only while the list is changed together with the
 * adapter's notifications.
 */
package at.weltador.statusdownloader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import at.weltador.statusdownloader.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.List;

public final class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder> {
    private final Context context;
    private final List<File> files;
    private final Function1<File, Unit> onItemClick;

    /**
     * returns number of files
     */
    @Override
    public int getItemCount() {
        // This count sets how many rows the RecyclerView asks for; an empty list shows no rows.
        return this.files.size();
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        /**
         * the view belonging to the holder
         */
        private final View itemView;

        public final View getRowView() {
            return this.itemView;
        }

        /**
         * currently does nothing
         */
        public final void bindFile(final File file) {
        }

        /**
         * constructor for holder, which is responsible for a view item
         */
        public PhotoViewHolder(final Context context, final View rowView, final File file) {
            super(rowView);
            this.itemView = rowView;
            //set click listener
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The file is looked up at click time from the holder's current position
                    // instead of being captured once, so a recycled row reports the file it shows
                    // now.
                    PhotosAdapter.this.getItemClick().invoke(PhotosAdapter.this.files.get(PhotoViewHolder.this.getAdapterPosition()));
                }
            });
        }
    }

    /**
     * create and return viewHolder for a list item. Viewholder is responsible for its view
     */
    @Override
    public PhotoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_list_item, parent, false);
        // Holders are made before any position is known, so no file is passed; a row's file is
        // found at bind time and at click time instead.
        return new PhotoViewHolder(this.context, view, null);
    }

    /**
     * binds file to a viewholder
     */
    @Override
    public void onBindViewHolder(final PhotosAdapter.PhotoViewHolder holder, int position) {
        File file = this.files.get(position);
        // DiskCacheStrategy.ALL keeps both the original and the resized image in Glide's disk
        // cache, so a row that scrolls back into view can be filled without decoding the file
        // again.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(file).diskCacheStrategy(DiskCacheStrategy.ALL);
        View rowView = holder.getRowView();
        View thumbnail = rowView.findViewById(R.id.thumbnail);
        // Glide's into drops any earlier request on the same ImageView, so a recycled row does not
        // go on to show the image of the file it held before.
        request.into((ImageView) thumbnail);
        holder.bindFile(file);
    }

    public final Function1<File, Unit> getItemClick() {
        return this.onItemClick;
    }

    public PhotosAdapter(Context context, List<? extends File> list, Function1<? super File, Unit> itemClick) {
        super();
        this.context = context;
        // The unchecked casts only narrow the wildcard types; the caller's list is kept as given,
        // so changes to it show up in this adapter.
        this.files = (List<File>) list;
        this.onItemClick = (Function1<File, Unit>) itemClick;
    }
}
