/*
 * Four test outcomes, each carrying a fixed integer code from 0 to 3 that getValue returns
 * regardless of declaration order.
 */
package com.sysabex.sdk.model;

public enum Status {
    Pending(0), InProgress(1), Passed(2), Failed(3);

    private final int value;

    Status(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
