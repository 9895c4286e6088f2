package app.editor.listeners;

import java.util.Comparator;

/**
 * Case-sensitive natural String order; non-String or null arguments throw.
 */
public final class StringSortComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((String) obj).compareTo((String) obj2);
    }
}
