/*
 * Declares y, a SqliteStatement type with no members of its own.
 */
package androidx.room

import app.sqlite.SqliteStatement

public class y : SqliteStatement
