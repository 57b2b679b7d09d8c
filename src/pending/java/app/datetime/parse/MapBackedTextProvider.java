/*
 * Serves text from precomputed maps in TextData, keyed by TextStyle; the field and locale
 * arguments are ignored. Lookups return null when the style has no entry, and getTextForValue also
 * returns null when the value has no text.
 */
package app.datetime.parse;

import app.time.temporal.FieldRef;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MapBackedTextProvider extends TextProvider {
    public final TextStore.TextData data;

    public MapBackedTextProvider(TextStore.TextData textData) {
        this.data = textData;
    }

    @Override
    public final String getTextForValue(FieldRef fieldRef, long l, TextStyle textStyle, Locale locale) {
        Map map = (Map)this.data.valueTexts.get((Object)textStyle);
        // The key l is boxed to a Long, so the map must use Long keys for a lookup to hit.
        return map != null ? (String)map.get((Object)l) : null;
    }

    @Override
    public final Iterator<Map.Entry<String, Long>> getValuesIterator(FieldRef fieldRef, TextStyle textStyle, Locale locale) {
        List list = (List)this.data.valueIterators.get((Object)textStyle);
        if (list != null) {
            return list.iterator();
        }
        return null;
    }
}
