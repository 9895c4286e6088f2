/*
 * Completion callback given to the setup in InitApplication; its a() does nothing.
 */
package com.gallazo.kidsfashionphotoedtitor;

public final class InitCompletionListener implements p3.b_2 {
    @Override
    public final void a() {
    }
}
