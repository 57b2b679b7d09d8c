package app.oblanex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tasks.SuccessListener;

public final class StaleFileCleaner implements SuccessListener {
    public final PackStorage packs;

    public StaleFileCleaner(PackStorage packStorage) {
        this.packs = packStorage;
    }

    // Deletes pack files that are not in the given name list and not of the current version.
    @Override // tasks.SuccessListener
    public final void onSuccess(Object obj) {
        // The success value must be a List of file names. Anything else throws ClassCastException.
        List list = (List) obj;
        PackStorage packs = this.packs;
        int iCurrent = packs.versions.current();
        for (File file : (ArrayList<File>) packs.packFiles()) {
            // A file survives if its name is listed or its version is current. Both tests must
            // fail for deletion.
            if (!list.contains(file.getName()) && PackStorage.versionOf(file, true) != iCurrent) {
                PackStorage.deleteFile(file);
            }
        }
    }
}
