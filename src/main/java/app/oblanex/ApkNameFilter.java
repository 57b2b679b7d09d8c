/*
 * Accepts only file names that start with the pack name plus a hyphen and end in .apk: with
 * packName "base", "base-1.apk" passes, "base.apk" fails.
 */
package app.oblanex;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkNameFilter implements FilenameFilter {
    public final String packName;

    public ApkNameFilter(String str) {
        this.packName = str;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.startsWith(String.valueOf(this.packName).concat("-")) && str.endsWith(".apk");
    }
}
