/*
 * Replays a list of stored offline dots when run: it publishes the batch size to the activity,
 * rebuilds each record into a pen action, and posts one DotSendItemTask per record. Those item
 * tasks share the activity counter, and the last one later deletes this same items list.
 */
package com.ralsato.smartwriting.activity;

import com.ralsato.smartbook.bean.OffLineDotInfo;

import java.util.List;

import unnamed.RalsatoDot;
import unnamed.PenActions;

/**
 * Replays stored offline dots. Each OffLineDotInfo becomes a RalsatoDot posted to the UI thread in
 * list order.
 */
public class DotSendTask implements Runnable {
    public final List items;
    public final PregnantBookReadActivity activity;

    public DotSendTask(PregnantBookReadActivity activity, final List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {

        // Set before any item task is posted, so with 3 items the UI-side countdown goes 3, 2, 1,
        // 0 and only the last task cleans up; an empty list posts nothing and leaves the count at
        // 0.
        activity.mDotCount = items.size();
        // The unchecked cast fails with ClassCastException on the first element that is not an
        // OffLineDotInfo.
        for (OffLineDotInfo item : (List<OffLineDotInfo>) items) {
            try {
                // Pauses one millisecond between records; an interrupt is printed and the loop
                // carries on.
                Thread.sleep(1);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            PenActions penAction = null;

            // getType() must be non-null. Types other than 1, 2 and 3 leave penAction null, which
            // is still passed to RalsatoDot.from.
            if (item.getType().equals("1")) {
                penAction = new PenActions(item.getCounter(),
                        item.getSectionID(), item.getOwnerID(),
                        item.getBookID(), item.getPageID(),
                        item.getTimelong(), item.getX(), item.getY(),
                        item.getFx(), item.getFy(), item.getForce(),
                        item.getAngle(), PenActions.DotType.PEN_DOWN);
            } else if (item.getType().equals("2")) {
                penAction = new PenActions(item.getCounter(),
                        item.getSectionID(), item.getOwnerID(),
                        item.getBookID(), item.getPageID(),
                        item.getTimelong(), item.getX(), item.getY(),
                        item.getFx(), item.getFy(), item.getForce(),
                        item.getAngle(), PenActions.DotType.PEN_MOVE);
            } else if (item.getType().equals("3")) {
                penAction = new PenActions(item.getCounter(),
                        item.getSectionID(), item.getOwnerID(),
                        item.getBookID(), item.getPageID(),
                        item.getTimelong(), item.getX(), item.getY(),
                        item.getFx(), item.getFy(), item.getForce(),
                        item.getAngle(), PenActions.DotType.PEN_UP);
            }

            RalsatoDot dotItem = RalsatoDot.from(penAction);

            activity.runOnUiThread(new DotSendItemTask(this, dotItem));
        }
    }
}
