/*
 * Stores a Clock and a ComponentName that points at SystemJobService in the app's own package,
 * both fixed at construction and exposed as public final fields.
 */
package app.jobs;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.SystemClock;

@SuppressLint({"ClassVerificationFailure"})
public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final Clock jobStore;
    public final ComponentName componentName;

    public SystemJobInfoConverter(Context context, SystemClock jobStore) {
        this.jobStore = jobStore;
        Context applicationContext = context.getApplicationContext();
        // The application context is used, so the component's package is the app's whatever
        // context the caller passes.
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }
}
