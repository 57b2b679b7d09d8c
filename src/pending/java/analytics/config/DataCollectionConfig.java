/*
 * Decides once, at construction, whether data collection is enabled: a stored preference wins,
 * then a manifest meta-data boolean, and true otherwise.
 */
package analytics.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import compat.ContextHolder;
import events.EventPublisher;

public final class DataCollectionConfig {

  private static final String DATA_COLLECTION_DEFAULT_ENABLED = "firebase_data_collection_default_enabled";

  public final boolean enabled;
  public final EventPublisher listener;

  public DataCollectionConfig(Context context, String prefName, EventPublisher listener) {
    // All later reads, both of preferences and of the package manager, use the context returned
    // here.
    context = ContextHolder.DeviceStorage.createContext(context);

    // Each prefName gets its own preferences file, so the stored flag is kept per name.
    SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + prefName, Context.MODE_PRIVATE);
    boolean manifestEnabled = true;
    this.listener = listener;

    // A stored preference takes precedence over the manifest meta-data flag.
    if (prefs.contains(DATA_COLLECTION_DEFAULT_ENABLED)) {
      manifestEnabled = prefs.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, manifestEnabled);
    } else {
      // If the package lookup throws NameNotFoundException, the default of true is kept.
      try {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
          ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
            manifestEnabled = applicationInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
          }
        }
      } catch (PackageManager.NameNotFoundException ignored) {}
    }
    // enabled is final and never re-read, so a later preference change needs a new instance to
    // take effect.
    enabled = manifestEnabled;
  }
}
