/*
 * Callback with three events, show, hide and change, each carrying an int value.
 */
package unnamed;

/**
 * 状态回调
 */
public interface ValueListener
{
    void onShow(int playingValue);

    void onHide(int playingValue);

    void onChange(int playingValue);
}
