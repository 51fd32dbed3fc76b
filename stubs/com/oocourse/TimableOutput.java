// Stand-in for the com.oocourse input/output library, which no registry serves.
package com.oocourse;

public class TimableOutput {
    private static long startMillis;

    public static synchronized void initStartTimestamp() {
        startMillis = System.currentTimeMillis();
    }

    public static synchronized void println(String text) {
        double seconds = (System.currentTimeMillis() - startMillis) / 1000.0;
        System.out.println(String.format("[%9.4f]", seconds) + text);
    }
}
