package app.jobs;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import p4.b_2;
import p4.m_2;
import p4.t_2;

@SuppressLint({"ClassVerificationFailure"})
public final class SystemJobInfoConverter {
    public static final String TAG = m_2.f("SystemJobInfoConverter");
    public final b_2 jobStore;
    public final ComponentName componentName;

    public SystemJobInfoConverter(Context context, t_2 jobStore) {
        this.jobStore = jobStore;
        // The application context ties the component to the app rather than to the caller's
        // shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        // The component names WorkManager's SystemJobService as the service that receives
        // scheduled jobs.
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }
}
