/*
 * Runs posted tasks on one shared WorkerThread, created lazily on first use at priority 6, one
 * above Thread.NORM_PRIORITY, and started at once; execute queues each task in posting order.
 */
package im.best.notification.executor;

import java.util.concurrent.LinkedBlockingQueue;

public class BackgroundExecutor {
    // worker thread that takes posted tasks from its queue and runs them
    protected static WorkerThread worker;

    public static WorkerThread getWorker() {
        if (worker == null) {
            worker = new WorkerThread(new LinkedBlockingQueue<Runnable>());
            worker.setPriority(6);
            worker.start();
        } else if(!worker.isAlive()) {
            worker.start();
        }
        return worker;
    }

    public static void execute(Runnable r) {
        // Locking the class serializes the lazy creation in getWorker, so two threads posting at
        // once cannot each create a worker.
        synchronized (BackgroundExecutor.class) {
            getWorker().enqueue(r);
        }
    }


}
