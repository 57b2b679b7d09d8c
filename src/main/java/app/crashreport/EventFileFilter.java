/*
 * Accepts any file name starting with "event", including names that end in an underscore.
 */
package app.crashreport;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.startsWith("event");
    }
}
