package app.database.dao;

import androidx.room.util.StringUtil;
import java.util.Set;

public final class SizedWriter {
    // Writes the part for the collection's size, then the suffix; returns the size.
    public static int writeSized(Set<?> collection, StringBuilder builder, String suffix) {
        int count = collection.size();
        StringUtil.appendPlaceholders(builder, count);
        builder.append(suffix);
        return count;
    }
}
