// Stand-in for B4A's JavaObject library (anywheresoftware.b4j.object.JavaObject): calls methods of a Java class or
// object by name through java.lang.reflect.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> cls;

    /** Wraps the class itself, for static methods. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        cls = Class.forName(className);
        setObject(cls);
        return this;
    }

    /** Runs the method whose parameters accept args (boxed numbers fit primitives of the same kind). */
    public Object RunMethod(String name, Object[] args) throws ReflectiveOperationException {
        Object target = getObject() == cls ? null : getObject();
        Class<?> c = cls != null ? cls : getObject().getClass();
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != a.length) continue;
            if (target == null && !Modifier.isStatic(m.getModifiers())) continue;
            if (fits(m.getParameterTypes(), a)) return m.invoke(target, a);
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null) { if (t.isPrimitive()) return false; continue; }
            if (t.isPrimitive()) t = java.lang.invoke.MethodType.methodType(t).wrap().returnType();
            if (!t.isInstance(args[i])) return false;
        }
        return true;
    }
}
