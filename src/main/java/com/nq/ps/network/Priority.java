/*
 * Levels run from 0 to 3; ThrottledQueue starts a pending request with a higher level first.
 */
package com.nq.ps.network;

public enum Priority {
    SUPER_LOW(0),
    LOW(1),
    DETAULT(2),
    HIGH(3);

    private int level;

    private Priority(int level) {
        this.level = level;
    }

    int getLevel() {
        return level;
    }
}
