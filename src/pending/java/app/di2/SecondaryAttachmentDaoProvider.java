/*
 * Returns one of two objects depending on the kind fixed at construction. Kind 0 returns the
 * database's secondaryAttachmentDao() after a null check. Any other kind first runs the global
 * WebRTC initialization with the application Context and then returns the shared PeerFactoryHolder
 * singleton. The default branch therefore has a side effect each time get() is called.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.google.android.gms.internal.measurement.o4_2;

import app.database.dao.SecondaryAttachmentDao;

import org.webrtc.Logging;
import org.webrtc.PeerConnectionFactory;

import rtc.PeerFactoryHolder;

public final class SecondaryAttachmentDaoProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * Kind 0 expects an AlriliaDatabaseFactory, and any other kind a provider of Context.
     */
    public SecondaryAttachmentDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                SecondaryAttachmentDao secondaryAttachmentDao = ((AlriliaDatabaseFactory) this.source).database.secondaryAttachmentDao();
                Preconditions.checkNotNullFromProvides(secondaryAttachmentDao);
                return secondaryAttachmentDao;
            default:
                Context context = (Context) ((Provider) this.source).get();
                // Throws NullPointerException naming "appContext" if the provider returned null.
                Intrinsics.checkNotNullParameter(context, "appContext");
                // PeerConnectionFactory.initialize must run before any PeerConnectionFactory is
                // created, so it is called before the holder is handed out. Every call to get() in
                // this kind repeats the initialization, with verbose logging sent to the injected
                // logger.
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).setInjectableLogger(new o4_2(), Logging.Severity.LS_VERBOSE).createInitializationOptions());
                PeerFactoryHolder peerFactoryHolder = PeerFactoryHolder.INSTANCE;
                // Throws NullPointerException if the singleton instance is null.
                Preconditions.checkNotNullFromProvides(peerFactoryHolder);
                return peerFactoryHolder;
        }
    }
}
