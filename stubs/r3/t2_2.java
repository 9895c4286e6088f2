package r3;

/**
 * Stand-in for the Google Mobile Ads SDK's internal initialization-complete listener of the settings
 * manager, under the obfuscated name the project uses. u2_2.e(Context) tells the waiting listeners itself.
 */
public class t2_2 {
    public final u2_2 a;

    public t2_2(u2_2 settingManager) {
        this.a = settingManager;
    }
}
