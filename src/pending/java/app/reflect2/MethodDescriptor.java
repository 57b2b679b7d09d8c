/*
 * Describes a method together with its return type and renders it as text following
 * MemberFormat.DEFAULT_FORMAT; MemberDescriptor caches the result.
 */
package app.reflect2;

import java.lang.reflect.Modifier;

public final class MethodDescriptor extends Executable {
    public Class returnType;

    public MethodDescriptor(int modifiers, String methodName, Class declaringClass, Class[] parameterTypes, String[] exceptionTypeNames, Class[] exceptionTypes, Class returnType) {
        super(modifiers, methodName, declaringClass, parameterTypes, exceptionTypes);
        this.returnType = returnType;
    }

    @Override
    public String describe() {
        MemberFormat format = MemberFormat.DEFAULT_FORMAT;
        StringBuffer sb = new StringBuffer();

        // A modifiers value of -1 throws NullPointerException.
        if (modifiers == -1) throw null;
        String modifierString = "";
        if (format.showModifiers) {
            modifierString = Modifier.toString(modifiers);
            if (modifierString.length() != 0) {
                modifierString = modifierString + " ";
            }
        }
        sb.append(modifierString);


        // With DEFAULT_FORMAT the return type is printed with its package dropped, followed by one
        // space.
        if (format.showArgs) {
            Class rcls = this.returnType;
            String rclsName = rcls.getName();
            String retType = MemberFormat.formatTypeName(rcls, rclsName, format.qualifyNames);
            sb.append(retType);
        }
        if (format.showArgs) {
            sb.append(" ");
        }

        Class declCls = this.declaringClass;
        // The declaring class name is fetched once and kept in name for later calls.
        if (this.name == null) {
            this.name = declCls.getName();
        }
        // shortNames is false in DEFAULT_FORMAT, so the full class name is kept, with $ turned
        // into dots.
        sb.append(MemberFormat.formatTypeName(declCls, this.name, format.shortNames));
        sb.append(".");
        sb.append(this.methodName);

        String parameterString;
        Class[] parTypes = this.parameterTypes;
        // When arguments are hidden, the parameters shrink to () or (..), depending only on
        // whether there are any.
        if (!format.showArgs) {
            if (parTypes.length == 0) {
                parameterString = "()";
            } else {
                parameterString = "(..)";
            }
            sb.append(parameterString);
        } else {
            sb.append("(");
            // Example: int result, class com.ex.Foo$Bar, method run and parameters String and
            // long[] give int com.ex.Foo.Bar.run(String, long[]).
            for (int i = 0; i < parTypes.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }

                Class pcls = parTypes[i];
                String pclsName = pcls.getName();
                String pclsTypeName = MemberFormat.formatTypeName(pcls, pclsName, format.qualifyNames);

                sb.append(pclsTypeName);
            }
            sb.append(")");
        }

        return sb.toString();
    }
}
