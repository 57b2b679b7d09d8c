package app.activity.launchers;

import androidx.activity.result.ActivityResultCallback;

import com.alrilia.feature.files.MediaSelectionObserver;

import java.util.List;

public final class MediaListResultCallback implements ActivityResultCallback {
    public final MediaSelectionObserver observer;

    public MediaListResultCallback(MediaSelectionObserver mediaSelectionObserver) {
        this.observer = mediaSelectionObserver;
    }

    @Override
    public final void onActivityResult(Object obj) {
        List list = (List) obj;
        // An empty result list is dropped, so this callback never passes an empty selection on.
        if (!list.isEmpty()) {
            observer.onMediaSelected.c(list);
        }
    }
}
