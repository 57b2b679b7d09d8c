/*
 * Implements several single-method callback interfaces in one class. Where a method has more than
 * one behavior, the kind number given at construction picks it. apply and parse switch on kind,
 * and the other methods ignore it.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.util.List;

public final class MultiCallback implements ListenerSet.Event, Id3Decoder.FramePredicate, CallbackToFutureAdapter.Resolver,
        SQLiteEventStore.Function, LibraryVersionComponent.VersionExtractor<Context>, ComponentRegistrarProcessor,
        CrashlyticsReportJsonTransform.ObjectParser {
    public final int kind;

    public MultiCallback(int i) {
        this.kind = i;
    }

    /**
     * Returns the registrar's component list without changes.
     */
    @Override
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * Rejects every frame whatever its version or id bytes.
     */
    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }

    /**
     * Fails the completer at once with the exception passed to b. The returned string is the
     * future's debug label.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        completer.b(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"));
        return "default failing getForegroundInfoAsync";
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 3 treats obj as a database and runs a query; every other kind treats it as a
        // Cursor.
        switch (this.kind) {
            case 3:
                {
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    Encoding encoding = SQLiteEventStore.A;
                    // Selects each transport context having at least one event, once each, and
                    // hands the cursor to MultiFunction of kind 6.
                    return (List) SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]), new MultiFunction(6));
                }
            default:
                {
                    Cursor cursor = (Cursor) obj;
                    Encoding encoding = SQLiteEventStore.A;
                    // True when the cursor holds at least one row.
                    return Boolean.valueOf(cursor.getCount() > 0);
                }
        }
    }

    @Override
    public final Object parse(JsonReader reader) throws IOException {
        switch (this.kind) {
            case 7:
                // Kind 7 parses with b; every other kind uses a.
                return CrashlyticsReportJsonTransform.b(reader);
            default:
                return CrashlyticsReportJsonTransform.a(reader);
        }
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Gives the target SDK level as decimal text, so a level of 34 becomes "34"; the string is
        // empty when there is no ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * Each dispatched object must be a Player.Listener, or the cast throws ClassCastException; it
     * then calls U on it.
     */
    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).U();
    }
}
