// Stand-in for the Codename One Motion (obfuscated name n.a.f): a linear motion from one value
// to another over a duration, measured on the clock from c().
package com.codename1.n.a;

public class f {
    private final int from;
    private final int to;
    private final int duration;
    private long startTime = -1;

    private f(int from, int to, int duration) {
        this.from = from;
        this.to = to;
        this.duration = duration;
    }

    public static f d(int from, int to, int duration) {
        return new f(from, to, duration);
    }

    /** Starts the motion. */
    public void c() {
        startTime = System.currentTimeMillis();
    }

    private long elapsed() {
        return startTime < 0 ? 0 : System.currentTimeMillis() - startTime;
    }

    /** Whether the motion has finished. */
    public boolean e() {
        return startTime >= 0 && elapsed() >= duration;
    }

    /** The current value. */
    public int f() {
        long t = Math.min(elapsed(), duration);
        return duration <= 0 ? to : (int) (from + (to - from) * t / duration);
    }
}
