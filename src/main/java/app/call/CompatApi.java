/*
 * Thin static wrappers over two platform calls: one sets system window insets on a WindowInsets
 * builder, the other promotes the screen-share service to the foreground with the media-projection
 * service type.
 */
package app.call;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.Insets;
import android.view.WindowInsets;

import com.alrilia.feature.calls.service.AlriliaScreenShareForegroundService;

public final class CompatApi {

  public static void setInsets(WindowInsets.Builder builder, Insets insets) {
    builder.setSystemWindowInsets(insets);
  }

  public static void startScreenShareForeground(AlriliaScreenShareForegroundService service, Notification note) {
    service.startForeground(1244, note, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
  }
}
