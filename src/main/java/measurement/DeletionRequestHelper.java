/*
 * Creates a DeletionRequest.Builder and drops it; nothing is returned.
 */
package measurement;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestHelper {

    public static void createDeletionBuilder() {
        new DeletionRequest.Builder();
    }
}
