/*
 * Stand-in for the Mob SMS SDK send hook (an outside SMS sign-in service that can't be had here):
 * a type only; the stand-in sends no message.
 */
package unnamed;

public interface OnSendMessageHandler {
}
