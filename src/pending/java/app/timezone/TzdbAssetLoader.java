/*
 * Opens the TZDB.dat asset, builds a c_2 from the stream, closes the stream, then passes the
 * result to i_2.d. An IOException while opening or building becomes an IllegalStateException
 * naming the asset path.
 */
package app.timezone;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import kr.c_2;
import kr.h_2;
import kr.i_2;

/** Loads ThreeTenBP timezone data from the app's assets. */
public final class TzdbAssetLoader extends h_2 {

  public final Context context;
  public final String resourcePath;

  public TzdbAssetLoader(Context context) {
    this.context = context;
    resourcePath = "org/threeten/bp/TZDB.dat";
  }

  @Override
  public final void a() {
    final String resourcePath = this.resourcePath;
    InputStream stream = null;
    c_2 tzdb = null;
    try {
      stream = context.getAssets().open(resourcePath);
      tzdb = new c_2(stream);
    } catch (IOException ex) {
      throw new IllegalStateException(resourcePath + " missing from assets", ex);
    } finally {
      // Once opened, the stream is closed on every path, and a failure to close is dropped so it
      // cannot mask the result.
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException ignored) {
          // ignore
        }
      }
    }
    i_2.d(tzdb);
  }
}
