/*
 * Stand-in for the Mob ShareSDK share panel's screen (an outside share service that can't be had
 * here): a list with one row per platform that OnekeyShare shows, then one per custom item. A tap
 * closes the panel and shares to that platform or runs that item; BACK closes it and shares nothing.
 */
package cn.sharesdk.onekeyshare;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SharePanel extends ListActivity {

    /** The share that show() opened the panel for. */
    static OnekeyShare showing;

    private OnekeyShare share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        share = showing;
        if (share == null) {
            finish();
            return;
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, share.items()));
    }

    @Override
    protected void onListItemClick(ListView list, View row, int position, long id) {
        finish();
        share.pick(position, row);
    }
}
