package app.activity.launchers;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.alrilia.feature.files.MediaSelectionObserver;

import app.oblanex.w2_2;

import java.util.List;

/* Delivers the capture Uri regardless of the reported result. */
public final class ImmediateUriResultCallback implements ActivityResultCallback {
    public final MediaSelectionObserver observer;

    public ImmediateUriResultCallback(MediaSelectionObserver mediaSelectionObserver) {
        this.observer = mediaSelectionObserver;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Only a null capturedImageUri stops delivery. The Uri read here is the one stored when
        // the result arrives.
        Uri uri = observer.capturedImageUri;
        if (uri != null) {
            List list = w2_2.h(uri);
            observer.onMediaSelected.c(list);
        }
    }
}
