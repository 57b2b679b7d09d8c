/*
 * Runnable holding a target and an extra object, with kind d choosing between two actions. Kind 0
 * runs a wrapped Runnable and then calls a() on the l0_2 in extra, whether or not the command
 * threw. Every other kind records extra as the user-selected AudioOutput on the config's switcher
 * and updates the selection.
 */
package androidx.room;

import audio.CacheConfig;
import audiodevice.AudioOutput;
import audiodevice.BaseDeviceSwitcher;

public final class k0_2 implements Runnable {
    public final int d;
    public final Object e;
    public final Object i;

    /**
     * The argument order differs from the other runnables here: target comes first and kind
     * second.
     */
    public k0_2(Object target, int kind, Object extra) {
        this.d = kind;
        this.e = target;
        this.i = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.d;
        Object extra = this.i;
        Object target = this.e;
        switch (kind) {
            case 0: {
                Runnable command = (Runnable) target;
                l0_2 executor = (l0_2) extra;
                cp.k_2.f("$command", command);
                cp.k_2.f("this$0", executor);
                try {
                    command.run();
                } finally {
                    // Because a() sits in finally, it is called even when command throws, and that
                    // exception still propagates afterwards.
                    executor.a();
                }
                return;
            }
            default: {
                CacheConfig config = (CacheConfig) target;
                AudioOutput device = (AudioOutput) extra;
                cp.k_2.f("this$0", config);
                BaseDeviceSwitcher switcher = config.deviceSwitcher;
                // Nothing happens while deviceSwitcher is null, for example before f0_2 has stored
                // a switcher there.
                if (switcher != null) {
                    String message = "Selected AudioDevice = " + device;
                    switcher.logger.debug("AudioSwitch", message);
                    switcher.userSelectedDevice = device;
                    switcher.updateSelection(false, device);
                }
                return;
            }
        }
    }
}
