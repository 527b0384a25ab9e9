package cn.com.garrolix.utils;

public class PerfUtils
{
    /**
     * Elapsed milliseconds, never less than 1, so the result is safe to use as a divisor.
     */
    public static int getTimeSpentMillis(long start)
    {
        int t = (int) (System.currentTimeMillis() - start);
        if (t == 0)
            t = 1;
        return t;
    }

    public static int getSpeed(long len, long t)
    {
        // The divisor is t converted to seconds, e.g. 2500 ms gives 2.5.
        return (int) ((float) len / (t / 1000f));
    }
}
