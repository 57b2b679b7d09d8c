package app.libversion;

import android.content.Context;

import rb.f_2;
import rb.v_2;

/**
 * Component factory that builds a {@link LibraryVersion} whose version is extracted from the
 * {@link Context} of the container.
 */
public final class LibraryVersionComponent implements f_2 {

  public final String libraryName;
  public final LibraryVersionComponents.Extractor extractor;

  public LibraryVersionComponent(String libraryName, LibraryVersionComponents.Extractor extractor) {
    this.libraryName = libraryName;
    this.extractor = extractor;
  }

  @Override
  public final Object a(v_2 container) {
    // The version is read from the container's Context on every call to a; a null result from the
    // extractor makes SimpleLibraryVersion throw.
    Context context = container.b(Context.class);
    String version = extractor.extractVersion(context);
    return new SimpleLibraryVersion(libraryName, version);
  }
}
