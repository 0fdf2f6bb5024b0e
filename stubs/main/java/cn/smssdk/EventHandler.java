/*
 * Stand-in for the Mob SMS SDK event handler (an outside SMS sign-in service that can't be had
 * here): told the outcome of each request. result -1 is a success; otherwise data is the
 * Throwable of the failure.
 */
package cn.smssdk;

public abstract class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
