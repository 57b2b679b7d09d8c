package app.calls2;

import android.app.Notification;
import android.content.pm.ServiceInfo;

import com.alrilia.feature.calls.service.AlriliaCallForegroundService;

/**
 * Moves the call service to the foreground as a phone-call service.
 */
public final class CallForegroundNotifier {

    /**
     * The overload that takes a service type needs API level 29 or higher.
     */
    public static void startCallForeground(AlriliaCallForegroundService service,
            int notificationId, Notification notification) {
        service.startForeground(notificationId, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
    }
}
