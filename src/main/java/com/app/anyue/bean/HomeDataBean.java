/*
 * Five counters filled by Gson. A key missing from the JSON leaves its field at 0.
 */
package com.app.anyue.bean;

/**
 * equip/status: the account's devices counted by state.
 */
public class HomeDataBean {
    private int total;
    private int online;
    private int offline;
    private int police;
    private int exception;

    public int getTotal() {
        return total;
    }

    public int getOnline() {
        return online;
    }

    public int getOffline() {
        return offline;
    }

    public int getPolice() {
        return police;
    }

    public int getException() {
        return exception;
    }
}
