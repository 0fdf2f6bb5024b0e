package kr.neolab.sdk.ink.structure;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NEO pen SDK's stroke: the dots from one pen-down to its pen-up (a()).
 */
public class Stroke implements Parcelable {
    public final List<Dot> dots = new ArrayList<>();

    public List<Dot> a() {
        return dots;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dots);
    }

    public static final Creator<Stroke> CREATOR = new Creator<Stroke>() {
        @Override
        public Stroke createFromParcel(Parcel in) {
            Stroke stroke = new Stroke();
            in.readTypedList(stroke.dots, Dot.CREATOR);
            return stroke;
        }

        @Override
        public Stroke[] newArray(int size) {
            return new Stroke[size];
        }
    };
}
