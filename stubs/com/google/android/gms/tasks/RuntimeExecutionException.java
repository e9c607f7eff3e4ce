// Stand-in for Google Play services Tasks (not served on Maven Central): thrown by getResult() of a
// failed task, wrapping its exception.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
