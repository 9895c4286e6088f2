// Stand-in for androidx.activity.e_2: an R8-outlined helper that the shrinker placed in this
// package; a(s) is just new StringBuilder(s).
package androidx.activity;

public final class e_2 {

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
