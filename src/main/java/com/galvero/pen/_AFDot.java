/*
 * Stores one pen dot with position, pressure, page, timestamp and pen type as ints, and carries it
 * through an Android Parcel. writeToParcel and CREATOR must handle the six ints in the same order,
 * posX first and penType last. setPosition changes the first four fields and leaves timeStamp and
 * penType unchanged.
 */
package com.galvero.pen;

import android.os.Parcel;
import android.os.Parcelable;

public class _AFDot implements Parcelable {
    public int posX;
    public int posY;
    public int pressure;
    public int pageId;
    public int timeStamp;
    public int penType;

    public _AFDot() {
    }

    public _AFDot(int posX, int posY, int pressure, int pageId, int timeStamp, int penType) {
        this.posX = posX;
        this.posY = posY;
        this.pressure = pressure;
        this.pageId = pageId;
        this.timeStamp = timeStamp;
        this.penType = penType;
    }

    public _AFDot(_AFDot dot) {
    }

    public void setPosition(int x, int y, int pressure, int pageId) {
        this.posX = x;
        this.posY = y;
        this.pressure = pressure;
        this.pageId = pageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(posX);
        dest.writeInt(posY);
        dest.writeInt(pressure);
        dest.writeInt(pageId);
        dest.writeInt(timeStamp);
        dest.writeInt(penType);

    }

    /**
     * Rebuilds the dot through the no-argument constructor and plain field assignments, so any new
     * field has to be added both here and to writeToParcel.
     */
    public static final Creator<_AFDot> CREATOR = new Creator<_AFDot>() {
        @Override
        public _AFDot createFromParcel(Parcel in) {
            _AFDot dot = new _AFDot();
            dot.posX = in.readInt();
            dot.posY = in.readInt();
            dot.pressure = in.readInt();
            dot.pageId = in.readInt();
            dot.timeStamp = in.readInt();
            dot.penType = in.readInt();
            return dot;
        }

        @Override
        public _AFDot[] newArray(int size) {
            return new _AFDot[size];
        }
    };

}
