/*
 * Runs on the UI thread to process one replayed dot through the activity, then counts down the
 * activity's shared mDotCount. The task that brings the count to zero deletes the stored batch,
 * sends messages 1001 and 301014, and clears mOfflineDotsRunning.
 */
package com.ralsato.smartwriting.activity;

import com.ralsato.commonlibrary.system.MessageUtil;
import com.ralsato.smartbook.DB.OffLineDotDao;

import unnamed.RalsatoDot;

public class DotSendItemTask implements Runnable {

    public final DotSendTask dotSendTask;
    public final RalsatoDot dot;

    public DotSendItemTask(DotSendTask dotSendTask, final RalsatoDot dot) {

        this.dotSendTask = dotSendTask;
        this.dot = dot;

    }

    @Override
    public void run() {

        try {
            dotSendTask.activity.processEachDot(dot, null);
        } catch (Exception e) {
            // A failure on one dot is dropped here, so the countdown below still runs for that
            // dot.
            e.toString();
        }

        // Once the last queued dot has been handled, clean up and notify
        if (--dotSendTask.activity.mDotCount == 0) {

            OffLineDotDao.deleteDotFromSQLite(dotSendTask.items);

            MessageUtil.SendMSG(dotSendTask.activity.handler.getHandler(),
                    1001, null);

            dotSendTask.activity.mOfflineDotsRunning = false;

            dotSendTask.activity.handler.sendMessage(301014, null);
        }
    }
}
