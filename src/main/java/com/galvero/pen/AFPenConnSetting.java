/*
 * Holds the settings for one pen connection (paper width and height, a device name prefix, and the
 * service, read and write characteristic UUIDs as strings) and carries them through an Android
 * Parcel. The two shorter constructors take the prefix and the three UUID strings from
 * PenConstants, while the six-argument one stores every value as given. writeToParcel and the
 * Parcel constructor must use the same order, two ints and then four strings, because a Parcel
 * holds no field names and any mismatch would load values into the wrong fields.
 */
package com.galvero.pen;

import android.os.Parcel;
import android.os.Parcelable;

public class AFPenConnSetting implements Parcelable {
    public int paperW;
    public int paperH;
    public String device_prefix;
    public String ServiceUUID;
    public String readCharacteristicUUID;
    public String writeCharacteristicUUID;

    public AFPenConnSetting() {
        this.ServiceUUID = PenConstants.serviceUuid.toString();
        // The default 4960 by 7040 matches the a4_8 entry that DPenCtrl registers for book 2.
        this.paperW = 4960;
        this.paperH = 7040;
        this.device_prefix = PenConstants.prefixHW;
        this.readCharacteristicUUID = PenConstants.readCharUuid.toString();
        this.writeCharacteristicUUID = PenConstants.writeCharUuid.toString();
    }

    public AFPenConnSetting(int paperW, int paperH) {
        this.ServiceUUID = PenConstants.serviceUuid.toString();
        this.paperW = paperW;
        this.paperH = paperH;
        this.device_prefix = PenConstants.prefixHW;
        this.readCharacteristicUUID = PenConstants.readCharUuid.toString();
        this.writeCharacteristicUUID = PenConstants.writeCharUuid.toString();
    }

    /**
     * No checks are made here, so a null string is kept and later written to the Parcel as null.
     */
    public AFPenConnSetting(int paperW, int paperH, String device_prefix, String ServiceUUID, String readCharacteristicUUID, String writeCharacteristicUUID) {
        this.ServiceUUID = ServiceUUID;
        this.paperW = paperW;
        this.paperH = paperH;
        this.device_prefix = device_prefix;
        this.readCharacteristicUUID = readCharacteristicUUID;
        this.writeCharacteristicUUID = writeCharacteristicUUID;
    }

    public AFPenConnSetting(Parcel in) {
        this.paperW = in.readInt();
        this.paperH = in.readInt();
        this.device_prefix = in.readString();
        this.ServiceUUID = in.readString();
        this.readCharacteristicUUID = in.readString();
        this.writeCharacteristicUUID = in.readString();
    }

    public static final Creator<AFPenConnSetting> CREATOR = new Creator<AFPenConnSetting>() {
        @Override
        public AFPenConnSetting createFromParcel(Parcel in) {
            return new AFPenConnSetting(in);
        }

        @Override
        public AFPenConnSetting[] newArray(int size) {
            return new AFPenConnSetting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.paperW);
        dest.writeInt(this.paperH);
        dest.writeString(this.device_prefix);
        dest.writeString(this.ServiceUUID);
        dest.writeString(this.readCharacteristicUUID);
        dest.writeString(this.writeCharacteristicUUID);
    }
}
