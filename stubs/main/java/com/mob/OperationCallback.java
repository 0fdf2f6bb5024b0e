/*
 * Stand-in for the Mob SDK operation callback (an outside service that can't be had here).
 */
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T result);

    public void onFailure(Throwable throwable) {
    }
}
