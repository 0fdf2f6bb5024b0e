/*
 * Base for pen devices: it exposes the host, offline data requests and stopping, and it holds a
 * stored-dots memory offset.
 */
package com.galvero.pen;

public abstract class PenBase {
    public int dotsMemoryOffset = 0;

    abstract public PenHost getHost();
    abstract public boolean requestOfflineData(int offset, long count);
    abstract public void stopDataFlow();
}
