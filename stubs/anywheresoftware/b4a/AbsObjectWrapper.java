// Stand-in for B4A's anywheresoftware.b4a.AbsObjectWrapper: the base of every wrapper of an Android/Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public T getObject() {
        if (object == null) throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() { return object; }

    public void setObject(T o) { object = o; }

    public boolean IsInitialized() { return object != null; }

    /** Puts o into the wrapper w and returns w. */
    public static <W extends ObjectWrapper<T>, T> W ConvertToWrapper(W w, T o) {
        w.setObject(o);
        return w;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectWrapper) o = ((ObjectWrapper<?>) o).getObjectOrNull();
        return object == null ? o == null : object.equals(o);
    }

    @Override
    public int hashCode() { return object == null ? 0 : object.hashCode(); }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + (object == null ? "Not initialized" : object.toString());
    }
}
