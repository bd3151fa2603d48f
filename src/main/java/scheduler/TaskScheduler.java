/*
 * One shared executor runs delayed tasks on a single daemon thread, so tasks never overlap, run in
 * order of their due time, and never keep the process alive.
 */
package scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the library's background tasks after a delay, one at a time, on a daemon thread.
 */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "TaskScheduler");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        // The returned future is dropped, so callers cannot cancel a task once it is scheduled.
        executor.schedule(task, delay, unit);
    }
}
