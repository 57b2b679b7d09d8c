package app.libversion;

import android.content.Context;

import rb.l_2;

/**
 * Builds components that provide {@link LibraryVersion} instances.
 */
public final class LibraryVersionComponents {

  /**
   * Extracts a library version from a {@link Context}.
   */
  public interface Extractor<T> {

    String extractVersion(Context context);

  }

  /**
   * Creates a component that depends on {@link Context} and provides a {@link LibraryVersion}
   * whose version comes from the given extractor.
   */
  public static rb.c_2<?> createFromExtractor(
      String libraryName, Extractor<Context> lastExtractor) {
    rb.c_2.a_2 builder = rb.c_2.a(LibraryVersion.class);
    builder.e = 1;
    builder.a(l_2.a(Context.class));
    builder.f = new LibraryVersionComponent(libraryName, lastExtractor);
    return builder.b();
  }

  /**
   * Creates a component for a library with a fixed name and version.
   */
  public static rb.c_2<?> createStatic(String libraryName, String version) {
    // Building the value here means a null name or version throws at once, not when the component
    // is used.
    SimpleLibraryVersion libraryVersion = new SimpleLibraryVersion(libraryName, version);
    rb.c_2.a_2 builder = rb.c_2.a(LibraryVersion.class);
    builder.e = 1;
    builder.f = new rb.a_2(libraryVersion);
    return builder.b();
  }
}
