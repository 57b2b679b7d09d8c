/*
 * Identifies a session by a name, an optional wrapper around the platform LogSessionId and a lock
 * object made fresh for every instance. equals and hashCode cover all three fields, and because
 * each lock is a new plain Object compared by identity, two separately built keys are never equal.
 * Which constructor may be used depends on the SDK level: the name-only form asserts it is running
 * below Android S, and the session-id forms are used from S on.
 */
package app.dispatch2;

import android.media.metrics.LogSessionId;
import android.os.Build;

import java.util.Objects;

public final class SessionKey {
    static {
        // Builds one key with the form allowed on the running SDK level and drops it; on S and
        // newer the DEFAULT session id is used, below S the name-only constructor.
        if (androidx.media3.common.util.Util.SDK_INT >= Build.VERSION_CODES.S) {
            new SessionKey(SessionId.DEFAULT, "");
        } else {
            new SessionKey("");
        }
    }

    public SessionKey(String name) {
        // checkState throws IllegalStateException on S and newer, so callers there must pass a
        // session id.
        androidx.media3.common.util.Assertions.checkState(androidx.media3.common.util.Util.SDK_INT < Build.VERSION_CODES.S);
        this.name = name;
        this.sessionId = null;
        this.lock = new Object();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionKey)) {
            return false;
        }
        SessionKey sessionKey = (SessionKey) obj;
        // Since lock is a distinct Object per instance, this test fails for any two different
        // instances even when name and sessionId match.
        if (!Objects.equals(this.name, sessionKey.name) || !Objects.equals(this.sessionId, sessionKey.sessionId) || !Objects.equals(this.lock, sessionKey.lock)) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, this.sessionId, this.lock);
    }

    public static final class SessionId {
        /**
         * Wraps LOG_SESSION_ID_NONE, the platform value for no session.
         */
        public static final SessionId DEFAULT = new SessionId(LogSessionId.LOG_SESSION_ID_NONE);
        public final LogSessionId logSessionId;

        public SessionId(LogSessionId logSessionId) {
            this.logSessionId = logSessionId;
        }
    }

    public SessionKey(LogSessionId logSessionId, String name) {
        // Wraps the raw platform id in a SessionId before delegating.
        this(new SessionId(logSessionId), name);
    }

    public SessionKey(SessionId sessionId, String name) {
        this.sessionId = sessionId;
        this.name = name;
        this.lock = new Object();
    }

    public final String name;
    public final Object lock;
    public final SessionId sessionId;
}
