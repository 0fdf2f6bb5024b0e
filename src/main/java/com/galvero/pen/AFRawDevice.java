/*
 * Declares the Java side of the native AFBLE library. A static block loads the library when the
 * class is initialised, static native methods pass pen data and requests into it, and two callback
 * interfaces let it call back with raw notify data, events and offline dots. The callbacks reach
 * the native side only through AFSetAFECallback and AFSetNotifyDataDelegate. The two annotation
 * types list the integer codes for events, from 0x65 upward, and for actions, 1 to 9.
 */
package com.galvero.pen;

import com.galvero.structure.AFDot;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AFRawDevice {
    static {
        // If the library cannot be found, loadLibrary throws UnsatisfiedLinkError and class
        // initialisation fails, so none of the native methods here can be called.
        System.loadLibrary("AFBLE");
    }

    public interface IAFNotifyDataCallback {
        void NotifyPenData(long objaddr, byte[] dataBuffer, int offset);
    }

    public interface IAFECallback {
        void evt(int evtType, byte[] data);

        void offlineDataDidReceivePenData(AFDot[] dots);

        void AFEGetDots(int pageId, int bookId, int ownerId, int sectionId, byte[] pStrokeId);
    }

    /**
     * 设置IAFECallback回调接口
     *
     * @param cb 回调接口
     */
    public static native boolean AFSetAFECallback(IAFECallback cb);

    /**
     * 设置回调接口
     *
     * @param cb 回调接口
     */
    public static native boolean AFSetNotifyDataDelegate(IAFNotifyDataCallback cb);

    public static native int AFDoState(long objAddr, int eventCode, Object eventData);

    public static native int AFDoAction(byte[] eventData, int eventDataLength, Object macAddress);

    public static native int AFReceivedData(byte[] penData, int penDataLength, byte[] outputPenData);

    /**
     * Called once from the DPenCtrl constructor, after the paper sizes have been set.
     */
    public static native void settmp1();

    /**
     * SOURCE retention drops the annotation from class files, but its int fields are implicit
     * public static final constants, so code can still use values such as AFE_EVENT_TYPE.AFE_Dot.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AFE_EVENT_TYPE {
        /**
         * 点
         */
        int AFE_Dot = 0x65;
        /**
         * 版本信息
         */
        int AFE_GetVersion = 0x66;

        /**
         * 获取电池容量
         */
        int AFE_GetBattery = 0x67;

        /**
         * 获取储存空间信息
         */
        int AFE_GetStorageSize = 0x68;

        /**
         * 清除离线存储
         */
        int AFE_ClearStorage = 0x69;


        /**
         * 获取离线点数目
         */
        int AFE_GetDotsCount = 0x6A;

        /**
         * 获取离线点
         */
        int AFE_GetDots = 0x6B;

        /**
         * 获取设备名称
         */
        int AFE_GetDeviceName = 0x6C;

        /**
         * Notify数据超时
         */
        int AFE_NotifyTimeout = 0x6D;

        int AFE_GetID = 0x6E;


        /**
         * 状态：连接成功
         */
        int AFE_Connected = 0x78;

        /**
         * 状态：断开连接
         */
        int AFE_DisConnected = 0x79;
    }


    /**
     * AFENativesdk支持的动作
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AFA_ACTION_TYPE {
        /**
         * 获取ID
         */
        int AFA_GetID = 1;
        /**
         * 设置ID
         */
        int AFA_SetID = 2;
        /**
         * 获取版本
         */
        int AFA_GetVersion = 3;

        /**
         * 获取电池容量
         */
        int AFA_GetBattery = 4;

        /**
         * 获取存储容量
         */
        int AFA_GetStorageSize = 5;

        /**
         * 清除离线数据
         */
        int AFA_ClearStorage = 6;

        /**
         * 获取离线点总数
         */
        int AFA_GetDotsCount = 7;

        /**
         * 获取离线点
         */
        int AFA_GetDots = 8;

        /**
         * 设置纸张尺寸
         */
        int AFA_SetPaperSize = 9;
    }
}
