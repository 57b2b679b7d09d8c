/*
 * Holds the flags that decide how a member's signature is printed and which cache slot its text
 * uses. It also turns a Class into display text.
 */
package app.reflect2;

public final class MemberFormat {
    public static final MemberFormat DEFAULT_FORMAT;
    public int cacheSlot;
    public boolean qualifyNames = true;
    public boolean showArgs = true;
    public boolean showModifiers = false;
    public boolean shortNames = false;

    static {
        MemberFormat member = new MemberFormat();
        member.qualifyNames = true;
        member.showArgs = false;
        member.showModifiers = false;
        member.shortNames = true;

        // The only format kept in a field: return and parameter types lose their package, the
        // declaring class keeps it, and modifiers are not shown.
        DEFAULT_FORMAT = new MemberFormat();
        DEFAULT_FORMAT.qualifyNames = true;
        DEFAULT_FORMAT.showArgs = true;
        DEFAULT_FORMAT.showModifiers = false;
        DEFAULT_FORMAT.shortNames = false;

        member.cacheSlot = 1;

        MemberFormat member0 = new MemberFormat();
        member0.cacheSlot = 2;
        member0.qualifyNames = false;
        member0.showArgs = true;
        member0.showModifiers = true;
        member0.shortNames = false;
    }

    public MemberFormat() {
    }

    // When the flag is set, the package part of the name is dropped
    public static String formatTypeName(Class cls, String typeName, boolean qualify) {
        if (cls == null) {
            return "ANONYMOUS";
        } else if (cls.isArray()) {
            // Arrays recurse on the component and add brackets: for int[][] the component int[]
            // gives int[], then int[][]. The typeName argument is replaced by the component's
            // name.
            Class component = cls.getComponentType();
            typeName = component.getName();

            String typeComp = formatTypeName(component, typeName, qualify);
            String typeName0 = typeComp + "[]";
            return typeName0;
        } else {
            // Example: java.util.Map$Entry gives Map.Entry when the flag is set, and
            // java.util.Map.Entry otherwise.
            if (qualify) {
                int lastDot = typeName.lastIndexOf('.');
                if (lastDot != -1) typeName = typeName.substring(lastDot + 1);
                return typeName.replace('$', '.');
            }
            return typeName.replace('$', '.');
        }
    }
}
