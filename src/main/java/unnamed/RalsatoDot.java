/*
 * Serializable record of one pen dot holding position, pressure, timing, page identifiers, type
 * and color. from builds one from a PenActions event.
 */
package unnamed;

import android.graphics.Color;

import java.io.Serializable;

public class RalsatoDot implements Serializable
{
    public int counter;
    public int sectionId;
    public int ownerId;
    public int noteId;
    public int pageId;
    public long timelong;
    public float fx;
    public float fy;
    public int force;
    public int dotType;
    public int color = Color.BLACK;//记录笔点颜色

    public int getForce()
    {
        return force;
    }

    public void setForce(int force)
    {
        this.force = force;
    }

    @Override
    public String toString()
    {
        return "RalsatoDot{" +
                "counter=" + counter +
                ", sectionId=" + sectionId +
                ", ownerId=" + ownerId +
                ", noteId=" + noteId +
                ", pageId=" + pageId +
                ", timelong=" + timelong +
                ", fx=" + fx +
                ", fy=" + fy +
                ", force=" + force +
                ", dotType=" + dotType +
                ", color=" + color +
                '}';
    }

    public void setDotType(int dotType)
    {
        this.dotType = dotType;
    }

    /**
     * Copies every field from the event, so the event's color replaces the black default.
     */
    public static RalsatoDot from(PenActions penAction)
    {
        RalsatoDot ralsatoDot = new RalsatoDot();
        // The fractional part is in hundredths, and the cast makes the division floating point.
        // For example, x 12 with fractionX 35 gives 12.35.
        ralsatoDot.fx = penAction.x + (float) penAction.fractionX / 100;
        ralsatoDot.fy = penAction.y + (float) penAction.fractionY / 100;
        ralsatoDot.force = penAction.force;
        ralsatoDot.ownerId = penAction.ownerId;
        ralsatoDot.sectionId = penAction.sectionId;
        ralsatoDot.pageId = penAction.pageId;
        ralsatoDot.timelong = penAction.timelong;
        ralsatoDot.noteId = penAction.noteId;
        ralsatoDot.counter = penAction.counter;
        ralsatoDot.color = penAction.color;
        // Stores the enum's ordinal, so reordering that enum's constants changes the stored
        // values.
        ralsatoDot.dotType = penAction.dotType.ordinal();
        return ralsatoDot;
    }
}
