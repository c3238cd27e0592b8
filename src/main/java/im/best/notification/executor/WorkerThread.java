/*
 * Runs queued tasks one at a time on its own thread, in the order they were added.
 */
package im.best.notification.executor;

import java.util.concurrent.BlockingQueue;

public class WorkerThread extends Thread {
    protected BlockingQueue<Runnable> queue;
    protected boolean running = true;

    public WorkerThread(BlockingQueue<Runnable> queue) {
        this.queue = queue;
    }

    public void enqueue(Runnable r) {
        queue.add(r);
    }

    @Override
    public void run() {
        while (running) {
            try {
                // take blocks until a task arrives; anything thrown by a task is caught below, so
                // the loop goes on to the next task.
                Runnable r = queue.take();
                r.run();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {

            } catch (Throwable e) {

            }
        }

    }
}
