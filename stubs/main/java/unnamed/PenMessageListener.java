package unnamed;

/**
 * Stand-in for the NEO pen SDK's message callback.
 */
public interface PenMessageListener {
    void onReceiveMessage(String macAddress, PenMessage message);
}
