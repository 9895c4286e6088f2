package paths;

/**
 * Joins a folder prefix (ending in "/") and a file name into a relative path.
 */
public final class PathBuilder {
    public static String build(String folder, String fileName) {
        return folder + fileName;
    }
}
