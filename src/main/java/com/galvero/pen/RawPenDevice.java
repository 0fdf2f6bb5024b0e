/*
 * Adapts the native AFRawDevice layer to a PenHost. The constructor registers two callbacks: one
 * forwards raw notify bytes to host.write, the other turns native events into host calls, messages
 * and dots. Requests go out through AFRawDevice.AFDoAction with PenUtils.macAddress. Answers
 * return through evt for status events and live dots, or through AFEGetDots for offline dots.
 * Live-dot id handling keeps state in recentDotIds and sequentialMode, and event 106 also stores
 * the memory offset in the inherited dotsMemoryOffset.
 */
package com.galvero.pen;

import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFAGetDots;
import com.galvero.structure.AFDot;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RawPenDevice extends PenBase {
    public PenHost host;

    @Override
    public PenHost getHost() {
        return host;
    }

    /**
     * Becomes true once the first five ids in recentDotIds are found consecutive; from then on,
     * live dots get 0 as their id.
     */
    public boolean sequentialMode = false;
    /**
     * Holds up to five ids from the first live dots; restartDataStream clears it but leaves
     * sequentialMode as it is.
     */
    public ArrayList<Short> recentDotIds = new ArrayList<>();

    /**
     * Reports no offline read support, whatever the argument.
     */
    public boolean supportsOfflineRead(int i) {
        return false;
    }

    @Override
    public boolean requestOfflineData(int offset, long count) {
        // Packs offset and count, with count narrowed to int, and returns true whatever the native
        // call does.
        AFAGetDots readdotscount = new AFAGetDots();
        readdotscount.count = (int)count;
        readdotscount.offset = offset;

        AFRawDevice.AFDoAction(PenUtils.macAddress, 8, readdotscount);
        return true;
    }

    @Override
    public void stopDataFlow() {

    }

    public void onReset() {

    }

    /**
     * The pen's notifications are on: asks it for its firmware version, whose answer authorizes
     * the link.
     */
    public void onServiceReady() {
        AFRawDevice.AFDoAction(PenUtils.macAddress, 3, null);
    }

    public void restartDataStream() {
        // Clearing the ids lets the next five live dots be collected and tested again.
        recentDotIds.clear();
        AFRawDevice.AFDoAction(PenUtils.macAddress, 7, null);
    }

    public String getPenType() {
        return "pen1";
    }

    public RawPenDevice(PenHost host) {
        this.host = host;

        // Field initialisers run before this constructor body, so both callback objects already
        // exist when they are registered.
        AFRawDevice.AFSetAFECallback(aeCallback);
        AFRawDevice.AFSetNotifyDataDelegate(notifyCallback);
    }

    public AFRawDevice.IAFNotifyDataCallback notifyCallback = new AFRawDevice.IAFNotifyDataCallback()
    {
        @Override
        public void NotifyPenData(long ts, byte[] value, int len)
        {
            // The timestamp and len are dropped, and the whole value array goes to the host as one
            // chunk.
            host.write(new DataChunk(value, 0));
        }
    };

    public AFRawDevice.IAFECallback aeCallback = new AFRawDevice.IAFECallback() {
        @Override
        public void evt(int evenCode, byte[] data) {
            // Every event is read little-endian, and one fresh JSON object per event gathers the
            // fields for its PenMsg.
            JSONObject jsonData = new JSONObject();
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            // firmware version
            if (evenCode == 102) {
                // Decodes the whole backing array as the version text, not just the remaining
                // bytes.
                String fwver = new String(buffer.array(), StandardCharsets.UTF_8);
                try {
                    jsonData.put("STRING_FWVER", fwver);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The first version answer on a link that is not yet established authorizes it;
                // later answers reach the app as message 8.
                if(!host.getIsEstablished()) {
                    host.onAuthorized();
                } else {
                    host.onCreateMsg(new PenMsg(8, jsonData));
                }
            // battery value
            } else if (evenCode == 103) {
                try {
                    // A signed 16-bit read widened to int, so a raw 0xFFFF reads as -1.
                    int batval = buffer.getShort();
                    jsonData.put("INT_BATT_VAL", batval);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                host.onCreateMsg(new PenMsg(7, jsonData));
            // total space
            } else if (evenCode == 104) {
                try {
                    // The size is reported first; on a link not yet established, this reply then
                    // also authorizes it.
                    int totalbytecnt = buffer.getInt();
                    host.onGetTotalSpace(totalbytecnt);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }

                if(!host.getIsEstablished()) {
                    host.onAuthorized();
                }
            } else if (evenCode == 105) {
                // Only a first byte of 1 produces message 11, which carries empty JSON; any other
                // value is dropped.
                int poweroff = buffer.get();
                if(poweroff != 1) {
                    return;
                }

                host.onCreateMsg(new PenMsg(11, jsonData));
            // offset of the dots stored in the pen's memory
            } else if (evenCode == 106) {
                try {
                    int nOffset = buffer.getInt();
                    jsonData.put("INT_DOTS_MEMORY_OFFSET", nOffset);
                    // The offset is kept in the inherited field as well as in the JSON.
                    dotsMemoryOffset = nOffset;
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

                // During setup, or while the host reports a used-amount request,
                // onGetOfflineDotsCnt handles the offset instead of a message 9.
                if(!host.getIsEstablished() || host.isReqUsedAmount()) {
                    host.onGetOfflineDotsCnt();
                } else {
                    host.onCreateMsg(new PenMsg(9, jsonData));
                }
            } else if (evenCode == 109) {
                host.onCreateMsg(new PenMsg(14));
            // live dots
            } else if (evenCode == 101) {
                AFDot dot;
                int rv1 = 0;
                // Each live dot record is 21 bytes: x and y at 2 each, timestamp 4, w, h and f at
                // 2 each, color 4, type 1 and id 2.
                int stride = 11 + 10;

                // Integer division drops a partial tail, so 45 bytes give 2 dots and leave 3 bytes
                // unread.
                int dotscnt = data.length / stride;
                for (int i = 0; i < dotscnt; i++) {
                    short fx = buffer.getShort();
                    short fy = buffer.getShort();
                    int ts = buffer.getInt();
                    short fw = buffer.getShort();
                    short fh = buffer.getShort();
                    short ff = buffer.getShort();
                    int color = buffer.getInt();
                    byte type = buffer.get();
                    rv1 = buffer.getShort();

                    // once the first five ids are consecutive, ids are no longer passed on
                    if (recentDotIds.size() == 5) {
                        boolean isSeq = true;
                        for (int j = 1; j < recentDotIds.size(); ++j) {
                            // The short values promote to int here, so 32767 followed by -32768
                            // differs by -65535 and breaks the run.
                            if (recentDotIds.get(j) - recentDotIds.get(j - 1) != 1) {
                                isSeq = false;
                                break;
                            }
                        }
                        if (isSeq) {
                            sequentialMode = true;
                        }
                    }

                    dot = new AFDot(fx, fy, ts, type, color, fw, fh, ff);

                    if (sequentialMode) {
                        dot.setFieldRv1(0);
                    } else {
                        // Only the first five ids are recorded; later ids are still passed on but
                        // not kept.
                        if (recentDotIds.size() < 5) {
                            recentDotIds.add((short) rv1);
                        }
                        dot.setFieldRv1(rv1);
                    }

                    host.onCreateDot(dot);
                }
            }
        }

        @Override
        public void offlineDataDidReceivePenData(AFDot[] afDots) {

        }

        @Override
        public void AFEGetDots(int readcnt, int readedcnt, int totalcnt, int dummy, byte[] data) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Offline records are 19 bytes: the live layout without its trailing 2-byte id.
            int stride = 11 + 8;

            int dotscnt = data.length / stride;
            JSONObject offlineData = new JSONObject();
            try {
                offlineData.put("readCnt", readcnt);
                offlineData.put("readedCnt", readedcnt);
                offlineData.put("totalCnt", totalcnt);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // When the read count reaches the total, the batch size returns to its default for the
            // next read.
            if (readedcnt == totalcnt) {
                PenUtils.currentBatchSize = PenUtils.defaultBatchSize;
            }

            final ArrayList<AFDot> dots = new ArrayList<AFDot>();

            // The bundle holds the same list that the loop below fills, so the host receives every
            // decoded dot.
            OfflineDataBundle oflbundle = new OfflineDataBundle();
            oflbundle.dots = dots;
            oflbundle.json = offlineData;

            for (int i = 0; i < dotscnt; i++) {
                short fx = buffer.getShort();
                short fy = buffer.getShort();
                int ts = buffer.getInt();
                short fw = buffer.getShort();
                short fh = buffer.getShort();
                short ff = buffer.getShort();
                int color = buffer.getInt();
                byte type = buffer.get();

                AFDot dot = new AFDot(fx, fy, ts, type, color, fw, fh, ff);
                dots.add(dot);
            }

            host.onCreateOfflineData(oflbundle);
        }
    };
}
