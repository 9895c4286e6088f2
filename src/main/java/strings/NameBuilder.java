package strings;

/**
 * Finishes a name started in sb: appends both parts and returns the whole string.
 */
public final class NameBuilder {
    public static String build(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
