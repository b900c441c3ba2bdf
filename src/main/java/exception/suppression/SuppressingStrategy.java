/*
 * Records exception as a suppressed throwable on cause, after passing each one with its name to
 * q_2.o.
 */
package exception.suppression;

import app.thread.q_2;

public class SuppressingStrategy extends i7.a_2 {
    @Override
    public final void a(Throwable cause, Throwable exception) {
        q_2.o(cause, "cause");
        q_2.o(exception, "exception");
        cause.addSuppressed(exception);
    }
}
