/*
 * Builds an open helper for a named database. It requires a context, a callback and a non-empty
 * name, and throws before building anything if one is missing.
 */
package app.work2;

import android.content.Context;

import nullcheck.NullChecks;
import sqlite.DatabaseConfiguration;
import sqlitedb.SupportOpenHelper;

public final class NoBackupDatabaseFactory implements DatabaseConfiguration.ConfigurationFactory {

    public final Context context;

    public NoBackupDatabaseFactory(Context context) {
        this.context = context;
    }

    @Override
    public DatabaseConfiguration create(DatabaseConfiguration.ConfigurationBuilder builder) {
        // Uses the context stored at construction. The check throws if the factory was created
        // with a null context.
        Context context = this.context;
        NullChecks.checkNotNullParameter(context, "context");
        String name = builder.name;
        DatabaseConfiguration.DatabaseCallback callback = builder.callback;
        NullChecks.checkNotNullParameter(callback, "callback");
        // A null or empty name throws IllegalArgumentException, so a helper is never created
        // without a database name.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory."
                    .toString());
        }
        return new SupportOpenHelper(context, name, callback, true, true);
    }
}
