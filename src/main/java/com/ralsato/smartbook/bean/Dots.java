/*
 * Plain holder for one pen sample, with public fields that the single constructor sets.
 */
package com.ralsato.smartbook.bean;

public class Dots {
    public int nangle;

    public int ncolor;

    public int ncounter;

    public int ntype;

    public float pointX;

    public float pointY;

    public int force;

    public int penWidth;
    /**
     * Arguments come in a different order from the field declarations: position first, then force,
     * ntype, penWidth, ncolor, ncounter and nangle.
     */
    public Dots(float pointX, float pointY, int force, int ntype, int penWidth,
                int ncolor, int ncounter, int nangle) {
        super();
        this.pointX = pointX;
        this.pointY = pointY;
        this.force = force;
        this.ntype = ntype;
        this.penWidth = penWidth;
        this.ncolor = ncolor;
        this.ncounter = ncounter;
        this.nangle = nangle;
    }
}
