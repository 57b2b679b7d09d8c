/*
 * Holds the collaborators the extraction service is given. It also derives two values at
 * construction: the system notification manager looked up from the context, and a logger with a
 * fixed tag.
 */
package app.oblanex;

import android.app.NotificationManager;
import android.content.Context;

import internal.BaseService;
import logging.Logger;

public final class ExtractionServiceBase extends BaseService {
    public final Context context;
    public final NotificationHelper notifier;
    public final PackStorage packs;
    public final PackSyncer syncer;
    public final NotificationManager notificationManager;
    public final Logger logger = new Logger("AssetPackExtractionService");

    public ExtractionServiceBase(Context context, PackStorage packStorage, PackSyncer packSyncer,
            NotificationHelper notificationHelper) {
        this.context = context;
        this.packs = packStorage;
        this.syncer = packSyncer;
        this.notifier = notificationHelper;
        // "notification" is the system service name that resolves to the NotificationManager this
        // cast expects.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }
}
