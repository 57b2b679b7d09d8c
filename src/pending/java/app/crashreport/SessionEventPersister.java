/*
 * Keeps crash session events as UTF-8 files inside per-session directories and caps how many
 * trimmable events each session holds. persistEvent encodes an event with the shared encoder and
 * names the file from a per-instance counter. It writes the file, lists the session's complete
 * event files, sorts them with FileComparator and deletes from the front until the count fits the
 * maxEvents setting. Event files whose names end in an underscore escape that trim. listEventFiles
 * gathers report files from three directories in a fixed order.
 */
package app.crashreport;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import comparators.FileComparator;

import installation.LogFileManager;

import model.CrashReport;

import serialization.EventEncoder;

import com.google.firebase.crashlytics.internal.settings.SettingsController;
import settings.SettingsProvider;

public final class SessionEventPersister {
    public static final int MAX_EVENTS_PER_SESSION = 15;
    public final CrashFileStore fileStore;
    public final LogFileManager logFileManager;
    public final SettingsProvider settingsProvider;
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final EventEncoder eventEncoder = new EventEncoder();
    /**
     * Shared by every persistEvent call on this instance; getAndIncrement hands each event a
     * distinct number, starting at 0.
     */
    public final AtomicInteger sequence = new AtomicInteger(0);
    public static final SessionFileComparator fileComparator = new SessionFileComparator();
    public static final EventFileFilter eventFileFilter = new EventFileFilter();

    public SessionEventPersister(CrashFileStore crashFileStore, SettingsController settingsController, LogFileManager logFileManager) {
        this.fileStore = crashFileStore;
        this.settingsProvider = settingsController;
        this.logFileManager = logFileManager;
    }

    /**
     * Return values of delete are ignored, so a file that cannot be removed stays without any
     * error.
     */
    public static void deleteFiles(List<File> list) {
        for (File file : list) {
            file.delete();
        }
    }

    /**
     * Copies the file into memory in 8192-byte chunks until read reports no more bytes, then
     * decodes it all at once as UTF-8; an empty file gives an empty string.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (FileInputStream input = new FileInputStream(file)) {
            while (true) {
                int read = input.read(buffer);
                if (read <= 0) {
                    return new String(output.toByteArray(), UTF8);
                }
                output.write(buffer, 0, read);
            }
        }
    }

    /**
     * FileOutputStream replaces any existing content, and closing the writer at the end of the try
     * block flushes the text.
     */
    public static void writeFile(File file, String str) throws IOException {
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            outputStreamWriter.write(str);
        }
    }

    public final ArrayList listEventFiles() {
        ArrayList arrayList = new ArrayList();
        CrashFileStore crashFileStore = this.fileStore;
        // Primary and secondary report files are merged and sorted together, while
        // reports-directory files are sorted on their own and always follow them.
        arrayList.addAll(CrashFileStore.toList(crashFileStore.primaryReportsDir.listFiles()));
        arrayList.addAll(CrashFileStore.toList(crashFileStore.secondaryReportsDir.listFiles()));
        SessionFileComparator sessionFileComparator = fileComparator;
        Collections.sort(arrayList, sessionFileComparator);
        List<File> reports = CrashFileStore.toList(crashFileStore.reportsDir.listFiles());
        Collections.sort(reports, sessionFileComparator);
        arrayList.addAll(reports);
        return arrayList;
    }

    // Writes the event to the session folder, then trims the oldest complete events over the limit.
    public final void persistEvent(CrashReport.Session.Event event, String sessionId, boolean exemptFromTrim) {
        CrashFileStore crashFileStore = this.fileStore;
        // The trim limit is read from current settings on each call; this field holds the
        // SettingsController passed to the constructor.
        int i = ((SettingsController) this.settingsProvider).getSettings().sessionData.maxEvents;
        eventEncoder.getClass();
        String c = EventEncoder.ENCODER.encode(event);
        int andIncrement = this.sequence.getAndIncrement();
        Locale locale = Locale.US;
        Object[] formatArgs = new Object[1];
        formatArgs[0] = Integer.valueOf(andIncrement);
        try {
            // Example: counter 7 with exemptFromTrim true gives the parts "event", "0000000007"
            // and "_"; that underscore keeps CompleteEventFilter from ever trimming the file.
            writeFile(crashFileStore.getSessionFile(sessionId, android.gov.nist.javax.sip.c_2.a("event", String.format(locale, "%010d", formatArgs), exemptFromTrim ? "_" : "")), c);
        } catch (IOException e) {
            // A failed write is only logged; trimming below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        CompleteEventFilter completeEventFilter = new CompleteEventFilter();
        File sessionDir = new File(crashFileStore.sessionsDir, sessionId);
        sessionDir.mkdirs();
        List<File> events = CrashFileStore.toList(sessionDir.listFiles(completeEventFilter));
        Collections.sort(events, new FileComparator());
        int size = events.size();
        for (File file : events) {
            // Deletes files from the front of the sorted list until at most the limit remain: 18
            // complete events with a limit of 15 removes the first three.
            if (size <= i) {
                return;
            }
            CrashFileStore.deleteRecursively(file);
            size--;
        }
    }
}
