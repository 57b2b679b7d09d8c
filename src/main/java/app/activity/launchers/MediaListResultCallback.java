/*
 * Passes the list of media Uris returned by a picker on to the observer's onFilesPicked callback.
 */
package app.activity.launchers;

import androidx.activity.result.ActivityResultCallback;

import com.alrilia.feature.files.MediaSelectionObserver;

import android.net.Uri;

import java.util.List;

public final class MediaListResultCallback implements ActivityResultCallback<List<Uri>> {
    public final MediaSelectionObserver observer;

    public MediaListResultCallback(MediaSelectionObserver mediaSelectionObserver) {
        this.observer = mediaSelectionObserver;
    }

    @Override
    public final void onActivityResult(List<Uri> obj) {
        List list = (List) obj;
        // An empty result is dropped, so onFilesPicked never receives an empty list from this
        // callback.
        if (!list.isEmpty()) {
            observer.getOnFilesPicked().invoke(list);
        }
    }
}
