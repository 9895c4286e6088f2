package app.editor.listeners;

import java.util.Comparator;

/**
 * Natural String order; non-String arguments throw ClassCastException, null throws
 * NullPointerException.
 */
public final class StringOrderComparator2 implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((String) obj).compareTo((String) obj2);
    }
}
