/*
 * Base for reflective member descriptions. Subclasses build the text in describe(), and
 * getCachedDescription keeps the result in a slot of a softly held string array so it can be
 * reused until memory pressure clears it.
 */
package app.reflect2;

import java.lang.ref.SoftReference;

public abstract class MemberDescriptor implements vq.c_2 {
    /**
     * The flag is static, so one failure to build a ThreadCache turns caching off for every
     * descriptor.
     */
    public static boolean useCache = true;
    public String name;
    public ThreadCache cache;
    public int modifiers;
    public String methodName;
    public Class declaringClass;

    public MemberDescriptor(int modifiers, Class declaringClass, String methodName) {
        this.modifiers = modifiers;
        this.methodName = methodName;
        this.declaringClass = declaringClass;
    }

    public abstract String describe();

    public final String getCachedDescription() {
        MemberFormat format = MemberFormat.DEFAULT_FORMAT;

        String descr, cachedDescr = null;
        if (useCache) {
            // The first call only creates the cache and does not read it, so describe() runs at
            // least once per descriptor.
            if (cache == null) {
                try {
                    cache = new ThreadCache();
                    cachedDescr = null;
                } catch (Throwable t) {
                    useCache = false;
                    cachedDescr = null;
                }
            } else {
                // DEFAULT_FORMAT never assigns cacheSlot, so this reads slot 0.
                int slot = format.cacheSlot;
                String[] slots = (String[]) cache.slots.get();
                if (slots != null) {
                    cachedDescr = slots[slot];
                }
            }
        }
        descr = cachedDescr;
        if (descr == null) {
            descr = describe();
        }

        if (useCache) {
            ThreadCache cache0 = this.cache;

            int slot = format.cacheSlot;
            String[] slots = (String[]) cache0.slots.get();

            // The soft reference may have been cleared; start a fresh slot array
            if (slots == null) {
                // Three entries, matching the slot indexes 0 to 2 that MemberFormat instances use.
                slots = new String[3];
                cache0.slots = new SoftReference(slots);
            }

            // The value is written back even when it came from the cache, which stores the same
            // string again.
            slots[slot] = descr;
        }
        return descr;
    }

    @Override
    public final String toString() {
        MemberFormat format = MemberFormat.DEFAULT_FORMAT;
        String descr = getCachedDescription();
        return descr;
    }

    // Softly held descriptions, one slot per format
    public static final class ThreadCache {
        public SoftReference slots;

        public ThreadCache() {
            String[] array = new String[3];
            slots = new SoftReference(array);
        }
    }
}
