/*
 * Adds a member's parameter and exception type arrays to the modifiers, name and declaring class
 * kept by MemberDescriptor, storing the arrays as given.
 */
package app.reflect2;

public abstract class Executable extends MemberDescriptor {
    public Class[] exceptionTypes;
    public Class[] parameterTypes;

    public Executable(int modifiers, String memberName, Class declaringClass, Class[] parameterTypes2, Class[] exceptionTypes2) {
        super(modifiers, declaringClass, memberName);
        this.parameterTypes = parameterTypes2;
        this.exceptionTypes = exceptionTypes2;
    }
}
