package app.crashreport;

import java.io.File;
import java.io.FilenameFilter;

// Accepts event files whose name does not end with an underscore.
public final class CompleteEventFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // A trailing underscore marks an event that was written as exempt from trimming.
        return str.startsWith("event") && !str.endsWith("_");
    }
}
