package kr.neolab.sdk.ink.structure;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the NEO pen SDK's dot (no registry serves that SDK), with the member names the app
 * reads: a, b position; c dot type (DOWN, MOVE, UP); d pressure; e time; i section, j owner, k note,
 * l page; m colour; o pen tip. It reads itself from the 26-byte record the fake NEO pen and the SDK
 * stand-in share: type u8, x and y float, pressure u16, time i64, section u8, owner u16, note u16,
 * page u16, little-endian.
 */
public class Dot implements Parcelable {
    public static final int DOWN = 1;
    public static final int MOVE = 2;
    public static final int UP = 3;
    public static final int RECORD = 26;

    public float a;
    public float b;
    public int c;
    public int d;
    public long e;
    public int i;
    public int j;
    public int k;
    public int l;
    public int m = Color.BLACK;
    public int o;

    public Dot() {
    }

    public static Dot read(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        Dot dot = new Dot();
        dot.c = buffer.get() & 0xff;
        dot.a = buffer.getFloat();
        dot.b = buffer.getFloat();
        dot.d = buffer.getShort() & 0xffff;
        dot.e = buffer.getLong();
        dot.i = buffer.get() & 0xff;
        dot.j = buffer.getShort() & 0xffff;
        dot.k = buffer.getShort() & 0xffff;
        dot.l = buffer.getShort() & 0xffff;
        return dot;
    }

    public float a() {
        return a;
    }

    public float b() {
        return b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(a);
        dest.writeFloat(b);
        dest.writeInt(c);
        dest.writeInt(d);
        dest.writeLong(e);
        dest.writeInt(i);
        dest.writeInt(j);
        dest.writeInt(k);
        dest.writeInt(l);
        dest.writeInt(m);
        dest.writeInt(o);
    }

    public static final Creator<Dot> CREATOR = new Creator<Dot>() {
        @Override
        public Dot createFromParcel(Parcel in) {
            Dot dot = new Dot();
            dot.a = in.readFloat();
            dot.b = in.readFloat();
            dot.c = in.readInt();
            dot.d = in.readInt();
            dot.e = in.readLong();
            dot.i = in.readInt();
            dot.j = in.readInt();
            dot.k = in.readInt();
            dot.l = in.readInt();
            dot.m = in.readInt();
            dot.o = in.readInt();
            return dot;
        }

        @Override
        public Dot[] newArray(int size) {
            return new Dot[size];
        }
    };
}
