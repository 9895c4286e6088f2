package actions;

/**
 * A delayed action run by DelayedActionRunnable for any type other than 0.
 */
public interface ActionRunner {
    void execute(boolean z);
}
