/*
 * Renders pen input on a NoteDrawView by turning a sequence of sampled points into smooth,
 * variable-width stroke segments. drawPoint must be called once per sample, with pointsCount1
 * running 0, 1, 2 and upward, and with a value of 10000 or more for the final sample. From the
 * third call on, each call draws one outline of four cubic Béziers from the previous midpoint to
 * the new one, then shifts its state forward. All point, width and offset state lives in static
 * fields shared by every instance and by drawSegment, so only one stroke can be in progress at a
 * time. computeTruePenSize supplies each sample's width from the width setting and the pen force.
 */
package unnamed;

import android.graphics.Path;

import com.ralsato.smartbook.bluetooth_pen.NoteDrawView;

public class PenStrokeDrawer {
    public PenStrokeDrawer() {
    }

    /**
     * Divisor used to take midpoints and to average two widths.
     */
    private final float VALUE_k = 2.0f;
    /**
     * Sample counts at or above this value mark the final point of a stroke.
     */
    private final float TurnOverFlag = 10000;
    /**
     * Added under the square root so two equal points give a length of 0.01 instead of zero, which
     * keeps the following divisions finite.
     */
    private final float SMALLREALVALUE = 0.0001f;

    /**
     * Start of the segment being built (the first sample, later the previous midpoint) and its
     * width.
     */
    public static float prefirst_pointx;
    public static float prefirst_pointy;
    public static float pref_width;
    /**
     * Last sample received and its width; it becomes the curve control point between two
     * midpoints.
     */
    public static float first_pointx;
    public static float first_pointy;
    public static float f_width;
    public static float first_midpointx;
    public static float first_midpointy;
    public static float second_pointx;
    public static float second_pointy;
    public static float s_width;
    /**
     * vnFir and vnpre are direction vectors scaled to half a width. vpp1 and vpp2 are those
     * vectors turned 90 degrees, giving the offsets from the centre line to the outline at the
     * segment's start and end.
     */
    public static float vnpreX;
    public static float vnpreY;
    public static float sm_width;
    public static float vpp2X;
    public static float vpp2Y;
    public static float vnFirX;
    public static float vnFirY;
    public static float vpp1X;
    public static float vpp1Y;

    /**
     * Reused for every segment and rewound before each outline is built.
     */
    public Path path = new Path();

    public void drawPoint(NoteDrawView noteDrawView, int pointsCount1, float scale, float dx, float dy, float pressure, float x, float y, int wPressure, int drawingMode, int pencilType) {
        try {
            // First sample: it is remembered as the segment start and marked with a circle of
            // radius 0.5. Negative counts match no branch below and draw nothing.
            if (pointsCount1 == 0) {
                // Each sample is mapped to view space by scale and offset; x alone also gets 0.1
                // added.
                prefirst_pointx = x * scale + dx + 0.1f;
                prefirst_pointy = y * scale + dy;
                pref_width = computeTruePenSize(pressure, wPressure) * scale;
                noteDrawView.drawCircle(prefirst_pointx, prefirst_pointy, 0.5f);
                String s = "draw circle penWidth=" + pressure + " g_p0 truePenSize=" + pref_width + "  force=" + wPressure;
            } else if (pointsCount1 == 1) {
                first_pointx = x * scale + dx + 0.1f;
                first_pointy = y * scale + dy;
                f_width = computeTruePenSize(pressure, wPressure) * scale;

                // Direction from the start to this sample, rescaled: dividing by twice the length
                // and multiplying by pref_width leaves a vector pref_width/2 long. Example: from
                // (0,0) to (3,4) with width 2, the length is about 5, vnFir is (0.6, 0.8), and the
                // perpendicular vpp1 is (0.8, -0.6).
                vnFirX = first_pointx - prefirst_pointx;
                vnFirY = first_pointy - prefirst_pointy;
                x0 = (float) Math.sqrt(vnFirX * vnFirX + vnFirY * vnFirY + SMALLREALVALUE);
                x0 = 2 * x0;
                vnFirX = vnFirX / x0 * pref_width;
                vnFirY = vnFirY / x0 * pref_width;
                vpp1X = vnFirY;
                vpp1Y = -vnFirX;
                String s = "draw 2 penWidth=" + pressure + " g_p1 truePenSize=" + f_width + "  force=" + wPressure;

            } else if (pointsCount1 > 1 && pointsCount1 < TurnOverFlag) {
                second_pointx = x * scale + dx + 0.1f;
                second_pointy = y * scale + dy;
                s_width = computeTruePenSize(pressure, wPressure) * scale;

                // The segment ends at the midpoint of the last two samples, with the average of
                // their widths. Consecutive segments therefore meet at midpoints, and the sample
                // in between acts as a curve control point.
                first_midpointx = (first_pointx + second_pointx) / VALUE_k;
                first_midpointy = (first_pointy + second_pointy) / VALUE_k;
                sm_width = (f_width + s_width) / VALUE_k;
                // vnpre points back from the midpoint toward the previous sample and is half the
                // average width long. Because it points against the stroke direction, vpp2 =
                // (-vnpreY, vnpreX) lands on the same side of the line as vpp1.
                vnpreX = first_pointx - first_midpointx;
                vnpreY = first_pointy - first_midpointy;
                x0 = (float) Math.sqrt(vnpreX * vnpreX + vnpreY * vnpreY + SMALLREALVALUE);

                x0 = 2 * x0;
                vnpreX = vnpreX / x0 * sm_width;
                vnpreY = vnpreY / x0 * sm_width;
                vpp2X = -vnpreY;
                vpp2Y = vnpreX;

                // Outline order: one edge from the start to the midpoint, then a rounded cap past
                // the midpoint whose controls are pushed by -vnpre, which points forward. Next
                // comes the opposite edge back to the start, then a cap behind the start, pushed
                // by -vnFir, that returns to the first point.
                path.rewind();
                path.moveTo(prefirst_pointx + vpp1X, prefirst_pointy + vpp1Y);
                path.cubicTo(first_pointx + vpp1X, first_pointy + vpp1Y, first_pointx + vpp2X, first_pointy + vpp2Y, first_midpointx + vpp2X, first_midpointy + vpp2Y);
                path.cubicTo(first_midpointx + vpp2X - vnpreX, first_midpointy + vpp2Y - vnpreY, first_midpointx + -vpp2X - vnpreX, first_midpointy + -vpp2Y - vnpreY, first_midpointx - vpp2X, first_midpointy - vpp2Y);
                path.cubicTo(first_pointx - vpp2X, first_pointy - vpp2Y, first_pointx - vpp1X, first_pointy - vpp1Y, prefirst_pointx - vpp1X, prefirst_pointy - vpp1Y);
                path.cubicTo(-vnFirX + (prefirst_pointx - vpp1X), -vnFirY + (prefirst_pointy - vpp1Y), -vnFirX + (prefirst_pointx + vpp1X), -vnFirY + (prefirst_pointy + vpp1Y), prefirst_pointx + vpp1X, prefirst_pointy + vpp1Y);

                noteDrawView.drawPath(path);
                String s = "draw drawPath penWidth=" + pressure + " g_p3 truePenSize=" + s_width + "  force=" + wPressure;
                // In mode 2, a straight line between the two samples is also drawn, after the
                // paint width is set to the new sample's width.
                if (drawingMode == 2) {
                    noteDrawView.penPaint.setStrokeWidth(s_width);
                    noteDrawView.drawLine(first_pointx, first_pointy, second_pointx, second_pointy);
                }

                // Shifts state for the next call: the midpoint becomes the start and the new
                // sample becomes the control point. The start direction and offset take this
                // segment's end values, with vnFir reversed to point forward, so the next outline
                // joins this one without a step.
                prefirst_pointx = first_midpointx;
                prefirst_pointy = first_midpointy;
                pref_width = sm_width;

                first_pointx = second_pointx;
                first_pointy = second_pointy;
                f_width = s_width;

                vnFirX = -vnpreX;
                vnFirY = -vnpreY;
                vpp1X = vpp2X;
                vpp1Y = vpp2Y;
            } else if (pointsCount1 >= TurnOverFlag) {
                // the last point closes the stroke at the current end point
                first_midpointx = x * scale + dx + 0.1f;
                first_midpointy = y * scale + dy;
                sm_width = computeTruePenSize(pressure, wPressure) * scale;

                // The rest builds the same outline as for a middle sample, with the final sample
                // in the midpoint's place. State is not shifted afterwards, so the next stroke
                // must start again at count 0.
                vnpreX = first_pointx - first_midpointx;
                vnpreY = first_pointy - first_midpointy;
                x0 = (float) Math.sqrt(vnpreX * vnpreX + vnpreY * vnpreY + SMALLREALVALUE);
                x0 = 2 * x0;
                vnpreX = vnpreX / x0 * sm_width;
                vnpreY = vnpreY / x0 * sm_width;
                vpp2X = -vnpreY;
                vpp2Y = vnpreX;

                path.rewind();
                path.moveTo(prefirst_pointx + vpp1X, prefirst_pointy + vpp1Y);
                path.cubicTo(first_pointx + vpp1X, first_pointy + vpp1Y, first_pointx + vpp2X, first_pointy + vpp2Y, first_midpointx + vpp2X, first_midpointy + vpp2Y);
                path.cubicTo(first_midpointx + vpp2X - vnpreX, first_midpointy + vpp2Y - vnpreY, first_midpointx + -vpp2X - vnpreX, first_midpointy + -vpp2Y - vnpreY, first_midpointx - vpp2X, first_midpointy - vpp2Y);
                path.cubicTo(first_pointx - vpp2X, first_pointy - vpp2Y, first_pointx - vpp1X, first_pointy - vpp1Y, prefirst_pointx - vpp1X, prefirst_pointy - vpp1Y);
                path.cubicTo(-vnFirX + (prefirst_pointx - vpp1X), -vnFirY + (prefirst_pointy - vpp1Y), -vnFirX + (prefirst_pointx + vpp1X), -vnFirY + (prefirst_pointy + vpp1Y), prefirst_pointx + vpp1X, prefirst_pointy + vpp1Y);

                noteDrawView.drawPath(path);
                String s = "draw drawPath last penWidth=" + pressure + " g_p2 truePenSize=" + sm_width + "  force=" + wPressure;
                // Reapplies the view's current pen size once the stroke is finished.
                noteDrawView.setPenSize(noteDrawView.getPenSize());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // twice the length of the current direction vector
    public static float x0;

    /**
     * Draws a plain polyline from the raw coordinates, without applying scale, dx or dy. rawTouch
     * 0 starts a new line at the point, 2 returns without drawing and leaves the line's start
     * where it was, and other values draw from the previous point to this one. Example: 0 at
     * (5,5), then 1 at (8,9), draws a zero-length line and then a line from (5,5) to (8,9).
     */
    public void drawSegment(NoteDrawView view, float scale, float dx, float dy, float x, float y, int matrixSingleChange, int rawTouch) {
        if (rawTouch == 0) {
            prefirst_pointx = x;
            prefirst_pointy = y;
            first_pointx = x;
            first_pointy = y;
        }
        first_pointx = x;
        first_pointy = y;
        if (rawTouch == 2) {
            return;
        }

        path.rewind();
        view.drawLine(prefirst_pointx, prefirst_pointy, first_pointx, first_pointy);

        // The current point becomes the start of the next line.
        prefirst_pointx = first_pointx;
        prefirst_pointy = first_pointy;
    }


    // Maps the pen width setting and the pen force to the drawn stroke width.
    public final float computeTruePenSize(float pressure, int wPressure) {
        // The width setting pressure picks a band, from (0,1] through (5,6]. Within a band, the
        // force picks a multiplier, which is scaled by pressure over the band's upper bound.
        // Example: pressure 1.5 and force 100 fall in (1,2] and (80,110], giving 3 x 1.5 / 2 =
        // 2.25.
        float truePenSize;

        if (pressure > 0 && pressure <= 1) {
            // In this band force ranges start at 1, so a force of 0 or below gives the fallback
            // 1.0.
            if (wPressure >= 1 && wPressure <= 70) {
                truePenSize = 1 * pressure;
            } else if (wPressure > 70 && wPressure <= 120) {
                truePenSize = 1.5f * pressure;
            } else if (wPressure > 120 && wPressure <= 170) {
                truePenSize = 2 * pressure;
            } else if (wPressure > 170 && wPressure <= 210) {
                truePenSize = 2.5f * pressure;
            } else if (wPressure > 210) {
                truePenSize = 3 * pressure;
            } else {
                truePenSize = 1.0f;
            }
        } else if (pressure > 1 && pressure <= 2) {
            // From this band on, force ranges start at 0, and only negative forces reach the
            // fallback 1.0.
            if (wPressure >= 0 && wPressure <= 30) {
                truePenSize = 1.5f * pressure / 2;
            } else if (wPressure > 30 && wPressure <= 80) {
                truePenSize = 2 * pressure / 2;
            } else if (wPressure > 80 && wPressure <= 110) {
                truePenSize = 3 * pressure / 2;
            } else if (wPressure > 110 && wPressure <= 170) {
                truePenSize = 4 * pressure / 2;
            } else if (wPressure > 170 && wPressure <= 190) {
                truePenSize = 4.5f * pressure / 2;
            } else if (wPressure > 190 && wPressure <= 210) {
                truePenSize = 5 * pressure / 2;
            } else if (wPressure > 210) {
                truePenSize = 5.5f * pressure / 2;
            } else {
                truePenSize = 1.0f;
            }
        } else if (pressure > 2 && pressure <= 3) {
            if (wPressure >= 0 && wPressure <= 30) {
                truePenSize = 3 * pressure / 3;
            } else if (wPressure > 30 && wPressure <= 80) {
                truePenSize = 4 * pressure / 3;
            } else if (wPressure > 80 && wPressure <= 110) {
                truePenSize = 5 * pressure / 3;
            } else if (wPressure > 110 && wPressure <= 170) {
                truePenSize = 6 * pressure / 3;
            } else if (wPressure > 170 && wPressure <= 190) {
                truePenSize = 6.5f * pressure / 3;
            } else if (wPressure > 190 && wPressure <= 210) {
                truePenSize = 7 * pressure / 3;
            } else if (wPressure > 210) {
                truePenSize = 7.5f * pressure / 3;
            } else {
                truePenSize = 1.0f;
            }
        }else if (pressure > 3 && pressure <= 4) {
            // From this band on, the force steps below 110 are finer, split at 30, 40, 50, 70 and
            // 90.
            if (wPressure >= 0 && wPressure <= 30) {
                truePenSize = 4 * pressure / 4;
            } else if (wPressure > 30 && wPressure <= 40) {
                truePenSize = 5 * pressure / 4;
            } else if (wPressure > 40 && wPressure <= 50) {
                truePenSize = 6 * pressure / 4;
            } else if (wPressure > 50 && wPressure <= 70) {
                truePenSize = 7 * pressure / 4;
            } else if (wPressure > 70 && wPressure <= 90) {
                truePenSize = 8 * pressure / 4;
            } else if (wPressure > 90 && wPressure <= 110) {
                truePenSize = 9 * pressure / 4;
            } else if (wPressure > 110 && wPressure <= 170) {
                truePenSize = 10 * pressure / 4;
            } else if (wPressure > 170 && wPressure <= 190) {
                truePenSize = 10.5f * pressure / 4;
            } else if (wPressure > 190 && wPressure <= 210) {
                truePenSize = 11.0f * pressure / 4;
            } else if (wPressure > 210) {
                truePenSize = 11.5f * pressure / 4;
            } else {
                truePenSize = 1.0f;
            }
        } else if (pressure > 4 && pressure <= 5) {
            if (wPressure >= 0 && wPressure <= 30) {
                truePenSize = 3 * pressure / 5;
            } else if (wPressure > 30 && wPressure <= 40) {
                truePenSize = 5 * pressure / 5;
            } else if (wPressure > 40 && wPressure <= 50) {
                truePenSize = 7 * pressure / 5;
            } else if (wPressure > 50 && wPressure <= 70) {
                truePenSize = 8 * pressure / 5;
            } else if (wPressure > 70 && wPressure <= 90) {
                truePenSize = 9 * pressure / 5;
            } else if (wPressure > 90 && wPressure <= 110) {
                truePenSize = 10 * pressure / 5;
            } else if (wPressure > 110 && wPressure <= 170) {
                truePenSize = 11 * pressure / 5;
            } else if (wPressure > 170 && wPressure <= 190) {
                truePenSize = 11.5f * pressure / 5;
            } else if (wPressure > 190 && wPressure <= 210) {
                truePenSize = 12.0f * pressure / 5;
            } else if (wPressure > 210) {
                truePenSize = 12.5f * pressure / 5;
            } else {
                truePenSize = 1.0f;
            }
        } else if (pressure > 5 && pressure <= 6) {
            if (wPressure >= 0 && wPressure <= 30) {
                truePenSize = 4 * pressure / 6;
            } else if (wPressure > 30 && wPressure <= 40) {
                truePenSize = 6 * pressure / 6;
            } else if (wPressure > 40 && wPressure <= 50) {
                truePenSize = 8 * pressure / 6;
            } else if (wPressure > 50 && wPressure <= 70) {
                truePenSize = 9 * pressure / 6;
            } else if (wPressure > 70 && wPressure <= 90) {
                truePenSize = 10 * pressure / 6;
            } else if (wPressure > 90 && wPressure <= 110) {
                truePenSize = 11 * pressure / 6;
            } else if (wPressure > 110 && wPressure <= 170) {
                truePenSize = 12 * pressure / 6;
            } else if (wPressure > 170 && wPressure <= 190) {
                truePenSize = 12.5f * pressure / 6;
            } else if (wPressure > 190 && wPressure <= 210) {
                truePenSize = 13.0f * pressure / 6;
            } else if (wPressure > 210) {
                truePenSize = 13.5f * pressure / 6;
            } else {
                truePenSize = 1.0f;
            }
        } else {
            // Pressure at or below 0, above 6, or NaN lands here, and the width depends on force
            // alone, from 6 up to 13.5. For example, force 100 gives 11.
            if (wPressure >= 0 && wPressure <= 30) {
                truePenSize = 6;
            } else if (wPressure > 30 && wPressure <= 40) {
                truePenSize = 7;
            } else if (wPressure > 40 && wPressure <= 50) {
                truePenSize = 8;
            } else if (wPressure > 50 && wPressure <= 70) {
                truePenSize = 9;
            } else if (wPressure > 70 && wPressure <= 90) {
                truePenSize = 10;
            } else if (wPressure > 90 && wPressure <= 110) {
                truePenSize = 11;
            } else if (wPressure > 110 && wPressure <= 170) {
                truePenSize = 12;
            } else if (wPressure > 170 && wPressure <= 190) {
                truePenSize = 12.5f;
            } else if (wPressure > 190 && wPressure <= 210) {
                truePenSize = 13.0f;
            } else if (wPressure > 210) {
                truePenSize = 13.5f;
            } else {
                truePenSize = 1.0f;
            }
        }
        // drawPoint multiplies this result by the view scale before using it.
        return truePenSize;
    }
}
