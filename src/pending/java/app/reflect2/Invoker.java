/*
 * Turns class and type names given as strings into a MethodDescriptor through one class loader. It
 * then wraps descriptors into MethodExecution objects, and those into Invocation objects with zero
 * or one argument. Type names go through loadClass, which handles primitives and the wildcard
 * before asking the loader, so a descriptor is built even when names do not resolve.
 */
package app.reflect2;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class Invoker {
    /**
     * Class.forName cannot load primitive names such as int, so these are matched first and mapped
     * to their TYPE classes.
     */
    public static final Hashtable<String, Class<?>> primitiveTypes = new Hashtable<>();
    public int invocationCount = 0;
    public final ClassLoader loader;
    /**
     * Filled by the first failed lookup and reused after that.
     */
    public static Class classNotFoundClass;

    /**
     * Shared by every zero-argument Invocation, so no array is allocated per call.
     */
    public static final Object[] noArgs = new Object[0];

    static {
        primitiveTypes.put("void", Void.TYPE);
        primitiveTypes.put("boolean", Boolean.TYPE);
        primitiveTypes.put("byte", Byte.TYPE);
        primitiveTypes.put("char", Character.TYPE);
        primitiveTypes.put("short", Short.TYPE);
        primitiveTypes.put("int", Integer.TYPE);
        primitiveTypes.put("long", Long.TYPE);
        primitiveTypes.put("float", Float.TYPE);
        primitiveTypes.put("double", Double.TYPE);
    }


    public Invoker(String targetClassName, Class thisClass) {
        loader = thisClass.getClassLoader();
    }

    // "*" stands for any type; unknown classes resolve to ClassNotFoundException's class
    public static Class loadClass(ClassLoader loader, String typeName) {
        if (typeName.equals("*")) {
            return null;
        }
        Class<?> ptype = primitiveTypes.get(typeName);
        if (ptype != null) {
            return ptype;
        }
        try {
            // With a loader, the class is loaded without running its static initializer. Without
            // one, Class.forName(String) initializes it.
            return (loader == null)
                    ? Class.forName(typeName)
                    : Class.forName(typeName, false, loader);
        } catch (ClassNotFoundException cnfe) {
            Class cls = classNotFoundClass;
            if (cls == null) {
                try {
                    cls = Class.forName("java.lang.ClassNotFoundException");
                } catch (ClassNotFoundException cnfe2) {
                    throw new NoClassDefFoundError(cnfe2.getMessage());
                }
                classNotFoundClass = cls;
            }
            return cls;
        }
    }

    /**
     * In both factory methods the third argument becomes the Invocation's handle. This one passes
     * the shared empty argument array.
     */
    public static Invocation createInvocation(Invocation.MethodExecution op, Object thisArg, Object returnValue) {
        Object[] args = noArgs;
        return new Invocation(op, thisArg, returnValue, args);
    }

    public static Invocation createInvocationWithArg(Invocation.MethodExecution op, Object thisArg, Object returnValue, Object arg1) {
        Object[] args = {arg1};
        return new Invocation(op, thisArg, returnValue, args);
    }

    // Type lists are colon-separated class names
    public final MethodDescriptor createMethod(String methodSignature, String className, String paramTypeString,
                                          String exceptionTypeString, String returnTypeString) {
        int idx;
        // Parses to 1, the value of java.lang.reflect.Modifier.PUBLIC, so every descriptor built
        // here is public.
        int accessFlags = Integer.parseInt("1", 16);
        ClassLoader loader = this.loader;
        Class declaringClass = loadClass(loader, className);
        // Example: "java.lang.String:int" gives String.class, then int.class. StringTokenizer
        // skips empty tokens, so an empty string gives a zero-length array.
        StringTokenizer st = new StringTokenizer(paramTypeString, ":");
        int n = st.countTokens();
        Class[] parameterTypes = new Class[n];
        int j = 0;
        for (idx = 0; idx < n; idx++) {
            Class cls = loadClass(loader, st.nextToken());
            parameterTypes[idx] = cls;
        }
        StringTokenizer st0 = new StringTokenizer(exceptionTypeString, ":");
        int m = st0.countTokens();

        // Exception types are kept as their name strings, in the order listed.
        String[] exceptionTypeNames = new String[m];
        for (int i = 0; i < m; i++) {
            String str = st0.nextToken();
            exceptionTypeNames[i] = str;
        }
        StringTokenizer st1 = new StringTokenizer("", ":");
        int k = st1.countTokens();
        Class[] exceptionTypes = new Class[k];
        for (j = 0; j < k; j++) {
            Class cls = loadClass(loader, st1.nextToken());
            exceptionTypes[j] = cls;
        }
        Class returnType = loadClass(loader, returnTypeString);
        MethodDescriptor thisMethod = new MethodDescriptor(accessFlags, methodSignature, declaringClass, parameterTypes,
                exceptionTypeNames, exceptionTypes, returnType);
        return thisMethod;
    }

    public final Invocation.MethodExecution createMethodExecution(MethodDescriptor parent, int objectId) {
        // Counts calls on this instance. The counter does not affect the execution returned.
        int objectId1 = this.invocationCount + 1;
        this.invocationCount = objectId1;
        Invocation.MethodExecution op = new Invocation.MethodExecution(parent);
        return op;
    }
}
