/*
 * Handles a capture result that reports only success or failure. On success it reads the Uri the
 * observer holds as pending and delivers it to onFilesPicked as a one-element list.
 */
package app.activity.launchers;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.alrilia.feature.files.MediaSelectionObserver;

import java.util.Collections;

import java.util.List;

public final class MediaUriResultCallback implements ActivityResultCallback<Boolean> {
    public final MediaSelectionObserver observer;

    public MediaUriResultCallback(MediaSelectionObserver mediaSelectionObserver) {
        this.observer = mediaSelectionObserver;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        boolean success = obj;
        if (success) {
            Uri uri = observer.getPendingCaptureUri();
            // A missing pending Uri also skips delivery, so onFilesPicked is never sent a null
            // element.
            if (uri != null) {
                // The single Uri is wrapped in a list because onFilesPicked takes a list, the same
                // as for multi-item picks.
                List<Uri> list = Collections.singletonList(uri);
                observer.getOnFilesPicked().invoke(list);
            }
        }
    }
}
