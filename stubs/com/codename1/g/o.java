// Stand-in for the Codename One NetworkManager (obfuscated name g.o): runs requests in the caller's thread
// (a) or queued on its own worker threads (b), with one timeout and shared error listeners.
package com.codename1.g;

import com.codename1.n.b.b_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class o {
    private static final o INSTANCE = new o();
    private final LinkedBlockingQueue<e> queue = new LinkedBlockingQueue<>();
    private final List<b_2> errorListeners = new CopyOnWriteArrayList<>();
    private volatile int timeout = 10000;
    private int threads = 1;
    private int started;

    public static o f() {
        return INSTANCE;
    }

    /** Starts the worker threads. */
    public synchronized void d() {
        for (; started < threads; started++) {
            Thread worker = new Thread(this::work, "network-" + started);
            worker.setDaemon(true);
            worker.start();
        }
    }

    private void work() {
        while (true) {
            try {
                queue.take().run(timeout, errorListeners);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    /** Runs the request in the calling thread and returns when it is done. */
    public void a(e request) {
        request.run(timeout, errorListeners);
    }

    /** Queues the request for a worker thread and returns at once. */
    public void b(e request) {
        d();
        queue.add(request);
    }

    public void b(int timeoutMillis) {
        timeout = timeoutMillis;
    }

    public synchronized void a(int threadCount) {
        threads = threadCount;
    }

    /** Adds a listener told of each failed request (exception or HTTP error). */
    public void a(b_2 listener) {
        errorListeners.add(listener);
    }
}
