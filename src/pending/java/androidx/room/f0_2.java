/*
 * Runnable with two actions on target e, chosen by kind d. Kind 0 hands liveData.t to one of the
 * database's executors, but only when q_3 flips from false to true while c is positive. Every
 * other kind builds a DeviceSwitcher for a CacheConfig: it copies the config's handler and audio
 * settings into the switcher, stores the switcher in config.deviceSwitcher, attaches a listener,
 * starts it if its state maps to case 1, and calls updateDevices.
 */
package androidx.room;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;

import audio.CacheConfig;
import audiodevice.AudioSettings;
import audiodevice.BaseDeviceSwitcher;
import audiodevice.DeviceSwitcher;
import app.service.ServiceStateSwitchMap;

public final class f0_2 implements Runnable {
    public final int d;
    public final Object e;

    public f0_2(int kind, Object target) {
        this.d = kind;
        this.e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.d;
        Object target = this.e;
        switch (kind) {
            case 0: {
                g0_2 liveData = (g0_2) target;
                cp.k_2.f("this$0", liveData);
                // The compareAndSet below runs before active is tested. With c at 0, the flag
                // still flips to true but nothing is scheduled, and later runs then fail the
                // compareAndSet until something sets it back to false.
                boolean active = liveData.c > 0;
                if (liveData.q_3.compareAndSet(false, true) && active) {
                    boolean inTransaction = liveData.n;
                    // n selects the transaction executor instead of the query executor for running
                    // t.
                    a0_2 database = liveData.l;
                    (inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor()).execute(liveData.t);
                }
                return;
            }
            default: {
                CacheConfig config = (CacheConfig) target;
                cp.k_2.f("this$0", config);
                CacheConfig.Companion.getClass();
                AudioManager.OnAudioFocusChangeListener focusChangeListener = CacheConfig.focusChangeListener.getValue();
                List deviceList = CacheConfig.deviceList.getValue();
                Context context = config.context;
                DeviceSwitcher switcher = new DeviceSwitcher(context, focusChangeListener, deviceList);
                // The handler and four audio settings are set before start is called, so they are
                // in place when start runs.
                switcher.audioHandler = config.audioHandler;
                int focusMode = config.focusMode;
                AudioSettings settings = switcher.audioSettings;
                settings.focusMode = focusMode;
                settings.audioMode = config.audioMode;
                settings.streamType = config.streamType;
                settings.attributeUsage = config.attributeUsage;
                switcher.manageAudioFocus = false;
                // The switcher is stored in config.deviceSwitcher before it starts; k0_2 reads
                // this field to apply a device choice.
                config.deviceSwitcher = switcher;
                bp.p_2 listener = config.deviceListener;
                // With no listener in the config, the default read from CacheConfig is used
                // instead.
                if (listener == null) {
                    listener = CacheConfig.defaultListener.getValue();
                }
                cp.k_2.f("listener", listener);
                switcher.listener = listener;
                BaseDeviceSwitcher.State state = switcher.state;
                // Only the state mapped to case 1 starts the device manager and moves to STARTED.
                // Every other state logs a redundant start and leaves the state as it is.
                switch (ServiceStateSwitchMap.$SwitchMap$audiodevice$BaseDeviceSwitcher$State[state.ordinal()]) {
                    case 1:
                        switcher.deviceManager.start(switcher);
                        switcher.state = BaseDeviceSwitcher.State.STARTED;
                        break;
                    default:
                        switcher.logger.debug("AudioSwitch",
                                "Redundant start() invocation while already in the started or activated state");
                        break;
                }
                // Reached on both branches, so a repeated run still calls updateDevices.
                switcher.updateDevices();
                return;
            }
        }
    }
}
