/*
 * Holds a fresh Task when type is 1, otherwise a CountDownLatch of count one.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

public class CompletionSignal implements TaskListener {

    public final Object completionSignal;

    public CompletionSignal(int type) {
        if (type != 1) {
            completionSignal = new CountDownLatch(1);
            return;
        }
        completionSignal = new Task<>();
    }

}
