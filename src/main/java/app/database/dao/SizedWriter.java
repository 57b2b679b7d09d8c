package app.database.dao;

public final class SizedWriter {
    // Writes the part for the collection's size, then the suffix; returns the size.
    public static int writeSized(v.g_2.c_2 collection, StringBuilder builder, String suffix) {
        int count = collection.size();
        com.google.android.gms.internal.measurement.j1_2.a(count, builder);
        builder.append(suffix);
        return count;
    }
}
