// Stand-in for the Codename One Display (obfuscated name n.m): headless. One EDT thread runs what
// a(Runnable) queues, in order, and steps the current form's animations when it has nothing to
// do; it keeps the current form, the properties and the last URL opened, and exit finishes the
// activity the Android port handed over.
package com.codename1.n;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class m {
    private static final m INSTANCE = new m();
    private static final long STEP_MS = 50;
    private static final Object lock = new Object();
    private static final ArrayDeque<Runnable> queue = new ArrayDeque<Runnable>();
    private static Thread edt;
    private static boolean running;
    private static boolean busy;
    private static volatile android.app.Activity activity;

    private final Map<String, String> properties = new HashMap<String, String>();
    private volatile q current;
    private volatile String lastUrl;
    private volatile com.codename1.n.b.b_2 errorHandler;

    /** The display. */
    public static m c() {
        return INSTANCE;
    }

    /** Whether the EDT is running. */
    public static boolean b() {
        synchronized (lock) {
            return running;
        }
    }

    /** Keeps the activity and starts the EDT if it is not running. */
    public static void start(android.app.Activity act) {
        activity = act;
        synchronized (lock) {
            running = true;
            if (edt == null) {
                edt = new Thread(m::loop, "EDT");
                edt.setDaemon(true);
                edt.start();
            }
        }
    }

    /** Stops the EDT: it ends once what is already queued has run. */
    public static void stop() {
        synchronized (lock) {
            running = false;
            lock.notifyAll();
        }
    }

    /** Blocks until the EDT has nothing queued or running (at most 20 s; at once on the EDT). */
    public static void awaitIdle() {
        long end = System.currentTimeMillis() + 20000;
        synchronized (lock) {
            if (Thread.currentThread() == edt) {
                return;
            }
            long left;
            while ((busy || !queue.isEmpty()) && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    lock.wait(Math.min(left, STEP_MS));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static void loop() {
        long nextStep = 0;
        while (true) {
            Runnable task;
            synchronized (lock) {
                if (queue.isEmpty() && running) {
                    try {
                        lock.wait(STEP_MS);
                    } catch (InterruptedException e) {
                        // stop() decides when the loop ends
                    }
                }
                if (queue.isEmpty() && !running) {
                    edt = null;
                    lock.notifyAll();
                    return;
                }
                task = queue.poll();
                busy = task != null;
            }
            if (task != null) {
                try {
                    task.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                    com.codename1.n.b.b_2 handler = INSTANCE.errorHandler;
                    try {
                        if (handler != null) {
                            handler.a(new com.codename1.n.b.a_2(t));
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } finally {
                    synchronized (lock) {
                        busy = false;
                        lock.notifyAll();
                    }
                }
            }
            if (System.currentTimeMillis() >= nextStep) {
                nextStep = System.currentTimeMillis() + STEP_MS;
                q form = INSTANCE.current;
                for (com.codename1.n.a.a_2 animation : form == null ? java.util.List.<com.codename1.n.a.a_2>of() : form.animations) {
                    try {
                        animation.g();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Runs r on the EDT after what is already queued (starting the EDT if needed). */
    public void a(Runnable r) {
        synchronized (lock) {
            if (edt == null) {
                start(activity);
            }
            queue.add(r);
            lock.notifyAll();
        }
    }

    /** The handler given errors thrown by what the EDT runs (the event's source is the error). */
    public void a(com.codename1.n.b.b_2 handler) {
        errorHandler = handler;
    }

    /** The current form. */
    public q x() {
        return current;
    }

    void show(q form) {
        current = form;
        System.out.print(form.screen());
    }

    /** Exits the app: finishes the activity, then stops the EDT (after what is queued). */
    public void L() {
        android.app.Activity act = activity;
        if (act != null) {
            act.finish();
        }
        stop();
    }

    /** Display width in pixels. */
    public int z() {
        return 1080;
    }

    /** Millimetres to pixels (420 dpi). */
    public int a(float mm) {
        return Math.round(mm * 420 / 25.4f);
    }

    /** The platform name: Android. */
    public String V() {
        return "and";
    }

    /** Whether this is the simulator: no, the stand-in is a device. */
    public boolean af() {
        return false;
    }

    public String a(String key, String def) {
        synchronized (properties) {
            return properties.getOrDefault(key, def);
        }
    }

    public void b(String key, String value) {
        synchronized (properties) {
            properties.put(key, value);
        }
    }

    /** Opens a URL in the browser: printed and kept. */
    public void b(String url) {
        lastUrl = url;
        System.out.println("Open URL: " + url);
    }

    public String lastUrl() {
        return lastUrl;
    }

    /** Registers for push. */
    public void a(Hashtable<?, ?> args, boolean noFallback) {
        System.out.println("register for push");
    }

    // Command behaviour, virtual keyboard and vibration: nothing to do on the headless device.
    public void d(int behaviour) {
    }

    public void b(boolean show) {
    }

    public void c(int ms) {
    }
}
