// Stand-in for Google Play services Tasks (not served on Maven Central): the one Task implementation.
// It completes once; each listener is handed to its executor when the task completes, or at once if
// it already has.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

final class TaskImpl<TResult> extends Task<TResult> {

    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    /**
     * A second completion changes nothing and returns false; in the real library, setResult or
     * setException on a task that is already complete throws an IllegalStateException.
     */
    boolean complete(TResult result, Exception exception) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    /** Runs dispatch (which hands the listener to its executor) now if complete, else on completion. */
    private void whenComplete(Runnable dispatch) {
        synchronized (lock) {
            if (!complete) {
                pending.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        whenComplete(() -> executor.execute(() -> listener.onComplete(this)));
        return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
        return this;
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            SuccessContinuation<TResult, TContinuationResult> continuation) {
        Executor executor = TaskExecutors.MAIN_THREAD;
        TaskImpl<TContinuationResult> next = new TaskImpl<>();
        whenComplete(() -> {
            if (!isSuccessful()) {
                next.complete(null, exception);
                return;
            }
            executor.execute(() -> {
                Task<TContinuationResult> then;
                try {
                    then = continuation.then(result);
                } catch (Exception e) {
                    // Any exception from the continuation fails the next task as it is, whereas
                    // the real library unwraps a RuntimeExecutionException to its cause.
                    next.complete(null, e);
                    return;
                }
                if (then == null) {
                    next.complete(null, new NullPointerException("Continuation returned null"));
                    return;
                }
                then.addOnCompleteListener(Runnable::run, t -> {
                    if (t.isSuccessful()) {
                        next.complete(t.getResult(), null);
                    } else {
                        next.complete(null, t.getException());
                    }
                });
            });
        });
        return next;
    }
}
