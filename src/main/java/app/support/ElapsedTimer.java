/*
 * Measures wall-clock seconds since construction. For example, 1500 ms elapsed returns 1.5.
 */
package app.support;

public class ElapsedTimer {

    private final long startTime = System.currentTimeMillis();

    public double elapsedSeconds(){
        long elapsedMillis = System.currentTimeMillis() - startTime;
        return elapsedMillis / 1000.0;
    }
}
