/*
 * Pulls the FileItem parcelable stored under "extra_file_item" out of a bundle, or null when
 * absent.
 */
package app.conversation.files;

import android.os.Bundle;

import com.alrilia.feature.conversation.FileItem;

public final class FileItemExtras {
    public static Object getFileItem(Bundle bundle) {
        return bundle.getParcelable("extra_file_item", FileItem.class);
    }
}
