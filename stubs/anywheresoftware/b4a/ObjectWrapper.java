// Stand-in for B4A's anywheresoftware.b4a.ObjectWrapper: the interface of wrappers (AbsObjectWrapper).
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();
    T getObjectOrNull();
    void setObject(T o);
}
