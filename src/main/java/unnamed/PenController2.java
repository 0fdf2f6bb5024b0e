package unnamed;

/**
 * What the EWRITE broadcast receiver reports to the EWRITE driver: link up, link failures and the
 * pen's data as upper-case hex.
 */
public interface PenController2 {
    void connect();

    void notifyDisconnected();

    void notifyConnectFailed();

    void notifyConnectTimeout();

    void receiveData(String hex);
}
