package app.editor.listeners;

import java.util.Comparator;

/**
 * Natural lexicographic order by UTF-16 code units: "img10" sorts before "img2". A null argument
 * throws NullPointerException.
 */
public final class StringAscendingComparator implements Comparator<String> {

    public int compare(String s, String s2) {
        return s.compareTo(s2);
    }
}
