package w4;

/**
 * Stand-in for the Google Mobile Ads SDK's internal mediation adapter creator, under the obfuscated name
 * the project uses. There are no adapters here.
 */
public class su {
    public su() {
    }
}
