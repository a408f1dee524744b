package app.support;

public class ElapsedTimer {

    private final long startTime = System.currentTimeMillis();

    public double elapsedSeconds(){
        long secs = (System.currentTimeMillis()-startTime);
        double seconds = secs / 1000.0;
        return seconds;
    }
}
