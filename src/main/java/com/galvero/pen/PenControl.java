/*
 * Minimal lifecycle contract for a pen: start, stop, and query its status and connection.
 */
package com.galvero.pen;

public interface PenControl {
    int getStatus();
    boolean isConnected();
    void start();
    void stop();
}
