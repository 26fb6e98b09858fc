// Stand-in for B4A's anywheresoftware.b4a.objects.collections.List: a wrapper of java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Each public member works on the wrapped java.util.List, which Initialize or Initialize2 must set
 * first. Sort and SortType compare two numbers by their double value and anything else by its
 * String.valueOf text, and they sort descending through a reversed comparator.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() { setObject(new ArrayList<>()); }

    /** Wraps the same list as the given one (B4A's Initialize2(Array(...)) / ArrayToList). */
    public void Initialize2(List other) { setObject(other.getObject()); }

    public void Add(Object item) { getObject().add(item); }
    public void AddAll(List other) { getObject().addAll(other.getObject()); }
    public Object Get(int index) { return getObject().get(index); }
    public void Set(int index, Object item) { getObject().set(index, item); }
    public int getSize() { return getObject().size(); }
    public void RemoveAt(int index) { getObject().remove(index); }
    public void Clear() { getObject().clear(); }
    public int IndexOf(Object item) { return getObject().indexOf(item); }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** Sorts numbers by value, anything else by its text. */
    public void Sort(boolean ascending) {
        Comparator<Object> c = List::compare;
        getObject().sort(ascending ? c : Collections.reverseOrder(c));
    }

    /** Sorts B4A Type objects by the named field. */
    public void SortType(String fieldName, boolean ascending) {
        Comparator<Object> c = (a, b) -> {
            try {
                Field f = a.getClass().getField(fieldName);
                return compare(f.get(a), b.getClass().getField(fieldName).get(b));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        };
        getObject().sort(ascending ? c : Collections.reverseOrder(c));
    }
}
