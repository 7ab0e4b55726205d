/*
 * Runs one unit of work in a mode chosen at construction and coordinates with other threads
 * through the shared monitor EventLoop.lock. A form target with no callBack is posted to
 * EventLoop. With a callBack, the target is treated as a PendingRequest, polled until ready, and
 * then given the callBack. Otherwise mode 1 runs the task and keeps any RuntimeException for
 * getError, mode 0 runs it then marks done and notifies, and mode 2 blocks until done is set, as
 * by setDone. Other mode values do nothing.
 */
package unnamed;

public final class DispatchTask
implements Runnable {
    private Runnable task;
    private int mode;
    private boolean done = false;
    private form target;
    private callBack callback;
    private RuntimeException error;

    public DispatchTask(Runnable task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    public DispatchTask(form target, callBack callback) {
        this.target = target;
        this.callback = callback;
    }

    public final RuntimeException getError() {
        return this.error;
    }

    public final void setDone(boolean done) {
        this.done = done;
    }

    public final boolean isDone() {
        return this.done;
    }

    public final void run() {
        if (this.target != null) {
            if (this.callback == null) {
                EventLoop.get().post(this.target);
            } else {
                // The cast requires every target given with a callBack to be a PendingRequest; any
                // other form throws ClassCastException here.
                PendingRequest pendingRequest = (PendingRequest)this.target;
                while (!pendingRequest.isReady()) {
                    try {
                        synchronized (EventLoop.lock) {
                            // Each wait lasts at most 40 ms, so readiness is rechecked even if
                            // nobody notifies; an interrupt just loops back to the check.
                            EventLoop.lock.wait(40L);
                        }
                    }
                    catch (InterruptedException interruptedException) {
                        continue;
                    }
                }
                this.target.getCallbacks().add(this.callback);
            }
            return;
        }
        switch (this.mode) {
            case 1: 
                try {
                    this.task.run();
                }
                catch (RuntimeException runtimeException) {
                    this.error = runtimeException;
                }
                return;
            case 0: {
                this.task.run();
                // done is set before notify so a thread woken on EventLoop.lock that rechecks done
                // finds it true; notify wakes only one waiter.
                this.done = true;
                synchronized (EventLoop.lock) {
                    EventLoop.lock.notify();
                }
                break;
            }
            case 2: {
                while (!this.done) {
                    synchronized (EventLoop.lock) {
                        try {
                            EventLoop.lock.wait(40L);
                        }
                        catch (InterruptedException interruptedException) {
                            // An interrupt is printed and the wait goes on; only done becoming
                            // true ends this loop.
                            interruptedException.printStackTrace();
                        }
                        continue;
                    }
                }
                break;
            }
        }
    }
}
