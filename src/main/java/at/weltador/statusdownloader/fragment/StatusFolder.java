/*
 * Finds WhatsApp status files on external storage and copies a chosen one into the public Download
 * folder. Fragments call the static list with a suffix to get their files, and give their adapter
 * a StatusFolder, which serves as the tap callback because it is a Kotlin Function1. An instance
 * holds only the context its toast needs.
 */
package at.weltador.statusdownloader.fragment;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp's status folder, which both tabs list; as the adapters' click callback it saves the
 * tapped status to the public Download folder.
 */
final class StatusFolder implements Function1<File, Unit> {
    private final Context context;

    StatusFolder(Context context) {
        this.context = context;
    }

    /**
     * the files in the status folder whose names end in suffix; empty when there is no folder
     */
    static List<File> list(final String suffix) {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        List<File> files = new ArrayList<>();
        // listFiles gives null, not an empty array, when the folder is missing; the order of the
        // files is whatever the file system returns.
        File[] all = folder.listFiles();
        if (all != null) {
            for (File file : all) {
                // The suffix match is case-sensitive, so for ".jpg" both ".nomedia" and "A.JPG"
                // are left out.
                if (file.getName().endsWith(suffix)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * copies the file, same name and bytes, into the Download folder and says so in a toast
     */
    @Override
    public Unit invoke(final File file) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String message;
        try {
            downloads.mkdirs();
            // true overwrites an earlier copy of that name; 8 * 1024 is the buffer size in bytes.
            FilesKt.copyTo(file, new File(downloads, file.getName()), true, 8 * 1024);
            message = "Saved to Download";
        } catch (Exception e) {
            // kotlin's copyTo throws IOException without declaring it
            message = "Could not save " + file.getName();
        }
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
