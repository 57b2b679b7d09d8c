package app.activity.launchers;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.alrilia.feature.files.MediaSelectionObserver;

import java.util.Collections;

import java.util.List;

/* Delivers the capture Uri regardless of the reported result. */
public final class ImmediateUriResultCallback implements ActivityResultCallback<Boolean> {
    public final MediaSelectionObserver observer;

    public ImmediateUriResultCallback(MediaSelectionObserver mediaSelectionObserver) {
        this.observer = mediaSelectionObserver;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        // Only a null capturedImageUri stops delivery. The Uri read here is the one stored when
        // the result arrives.
        Uri uri = observer.getPendingCaptureUri();
        if (uri != null) {
            List<Uri> list = Collections.singletonList(uri);
            observer.getOnFilesPicked().invoke(list);
        }
    }
}
