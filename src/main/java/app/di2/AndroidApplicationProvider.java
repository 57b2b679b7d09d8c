package app.di2;

import com.alrilia.feature.initial.AndroidApplication;

public final class AndroidApplicationProvider implements un.d_2 {
    public final ApplicationHolder appModule;

    public AndroidApplicationProvider(ApplicationHolder applicationHolder) {
        this.appModule = applicationHolder;
    }

    /**
     * Returns whatever application the holder carries at call time, so the holder must be filled
     * first.
     */
    @Override
    public final Object get() {
        AndroidApplication application = this.appModule.application;
        c1.b_2.e(application);
        return application;
    }
}
