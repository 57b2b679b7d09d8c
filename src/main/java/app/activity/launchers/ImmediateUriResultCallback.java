package app.activity.launchers;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.alrilia.feature.files.MediaSelectionObserver;

import java.util.Collections;

import java.util.List;

/* Delivers the capture Uri only when the capture is reported as successful. */
public final class ImmediateUriResultCallback implements ActivityResultCallback<Boolean> {
    public final MediaSelectionObserver observer;

    public ImmediateUriResultCallback(MediaSelectionObserver mediaSelectionObserver) {
        this.observer = mediaSelectionObserver;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        // A null capturedImageUri or an unsuccessful capture stops delivery. The Uri read here is the one stored when
        // the result arrives.
        Uri uri = observer.getPendingCaptureUri();
        if (uri != null && Boolean.TRUE.equals(obj)) {
            List<Uri> list = Collections.singletonList(uri);
            observer.getOnFilesPicked().invoke(list);
        }
    }
}
