package com.obdera.dlnet.doorman;

/**
 * params of a public-key / server-time request: {"time": "<millis>"}
 */
public class Time {
    private String time;

    public void setTime(String time) {
        this.time = time;
    }
}
