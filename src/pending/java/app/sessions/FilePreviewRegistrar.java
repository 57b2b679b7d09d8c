/*
 * Serves two callback interfaces; for component creation, b passes the given container straight to
 * FirebaseSessionsRegistrar.c and returns its result.
 */
package app.sessions;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;

public final class FilePreviewRegistrar implements hd.d_2, androidx.activity.result.b_2 {

    @Override
    public void a(Object result) {
        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) result;
        int defaultIndex = FilePreviewFragment.DEFAULT_INDEX;
    }

    @Override
    public Object b(hd.y componentContainer) {
        return FirebaseSessionsRegistrar.c(componentContainer);
    }
}
