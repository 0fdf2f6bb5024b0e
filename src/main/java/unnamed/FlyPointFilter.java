/*
 * Filters a live stream of pen points, dropping isolated jumps (fly points) before they are passed
 * on. correctPoint is the single entry point: it projects each point to absolute coordinates,
 * tracks strokes in pointGroups and keeps a window of up to three points in pendingPoints, which
 * detectFlyPoint judges by distance and turning angle. Output lags input: a point is emitted only
 * after two later points have been seen, and a pen-up flushes the window. The distance thresholds
 * scale from maxLimitDist, which is recomputed from the mean segment length of recent strokes
 * whenever a new stroke starts. All state lives in instance fields, so points from different pens
 * fed to one instance would mix in the same buffers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FlyPointFilter {
    /**
     * Short aliases for the three pen states that correctPoint and detectFlyPoint compare against.
     */
    public static final PenPoint.State penDownState = PenPoint.State.PEN_DOWN;
    public static final PenPoint.State penMoveState = PenPoint.State.PEN_MOVE;
    public static final PenPoint.State penUpState = PenPoint.State.PEN_UP;
    /**
     * One list per stroke, each begun by a down point. When a new stroke begins, the oldest list is
     * dropped so three remain.
     */
    public List<List<PenPoint>> pointGroups = new ArrayList();
    /**
     * Number of detectFlyPoints calls; every hundredth call builds a statistics string.
     */
    public int batchCount = 0;
    /**
     * Points seen by projectPoint, which is every point passed to correctPoint.
     */
    public int inPointCount = 0;
    /**
     * Total points handed out through detectFlyPoints.
     */
    public int outPointCount = 0;
    /**
     * Window of points not yet emitted; correctPoint keeps it at most three long and clears it on
     * a pen-up flush.
     */
    public List<PenPoint> pendingPoints = new ArrayList();
    /**
     * Mean segment length of recent strokes, floored at 5 when recomputed; starts at 5.
     */
    public double averageDist = 5.0;
    /**
     * Base fly-point threshold, kept at ten times averageDist (initially 50); detectFlyPoint
     * derives half, four times and eight times this value.
     */
    public double maxLimitDist = this.averageDist * 10.0;

    // Buffers the point and returns the points ready for output, with detected fly points dropped.
    public List<PenPoint> correctPoint(PenPoint point) {
        // Fills absX/absY in place; every later distance and angle uses these.
        point = projectPoint(point);
        String str = "correct_point,max_limit_dist:" + this.maxLimitDist + ", ab_x:" + point.absX + ", ab_y:" + point.absY;
        List<PenPoint> result = new ArrayList();
        int detectResult;
        List<PenPoint> group;
        // A pen-down while the window's last point is not an up point means the stroke never
        // ended, so an up point is synthesized for it.
        if (point.state == penDownState) {
            if (this.pendingPoints.size() > 0) {
                PenPoint lasPoint = this.pendingPoints.get(this.pendingPoints.size() - 1);
                if (lasPoint.state != PenPoint.State.PEN_UP) {
                    // A copy, so the buffered point keeps its own state; the copy gets the up
                    // state and is added to both the window and the current stroke.
                    PenPoint newPoint = copyPoint(lasPoint);
                    newPoint.state = PenPoint.State.PEN_UP;
                    String text = "增加一个PenUP，并且flush111---Counter = " + newPoint.counter + "----force = " + newPoint.pressure;
                    this.pendingPoints.add(newPoint);
                    this.pointGroups.get(this.pointGroups.size() - 1).add(newPoint);
                    // The whole window is flushed without fly checks, and the new down point then
                    // starts a fresh window and stroke without being checked either.
                    List<PenPoint> newResult = detectFlyPoints(this.pendingPoints);
                    this.pendingPoints.clear();
                    // At least three strokes refresh the threshold and the oldest is dropped
                    // before the new stroke is added. Example: segment lengths 3, 4 and 8 give
                    // averageDist 5 and maxLimitDist 50; a mean of 2 is raised to 5.
                    if (this.pointGroups.size() >= 3) {
                        this.averageDist = Math.max(5.0d, averageGroupDistance(this.pointGroups));
                        this.maxLimitDist = this.averageDist * 10.0d;
                        this.pointGroups.remove(0);
                    }
                    List<PenPoint> list = new ArrayList();
                    list.add(point);
                    this.pointGroups.add(list);
                    text = "增加一个PenUP，并且flush222------Counter = " + point.counter + "---force = " + point.pressure;
                    this.pendingPoints.add(point);
                    return newResult;
                }
            }
            // Same stroke rotation as above, for a down point that follows a pen-up or an empty
            // window.
            if (this.pointGroups.size() >= 3) {
                this.averageDist = Math.max(5.0d, averageGroupDistance(this.pointGroups));
                this.maxLimitDist = this.averageDist * 10.0d;
                this.pointGroups.remove(0);
            }
            group = new ArrayList();
            group.add(point);
            this.pointGroups.add(group);
        } else if (this.pointGroups.isEmpty()) {
            group = new ArrayList();
            group.add(point);
            this.pointGroups.add(group);
        } else {
            this.pointGroups.get(this.pointGroups.size() - 1).add(point);
        }
        String debug;
        PenPoint headPoint;
        PenPoint tailPoint;
        debug = "normal add point---Counter = " + point.counter + "----force = " + point.pressure;
        this.pendingPoints.add(point);
        // A lone pen-up with nothing before it in the window is discarded, both from the window
        // and from its stroke, and an empty list is returned.
        if (this.pendingPoints.size() == 1) {
            headPoint = this.pendingPoints.get(0);
            if (headPoint.state == PenPoint.State.PEN_UP) {
                debug = "detect_fly_point [rm 1], (head_point.Conuter = " + headPoint.counter + "----" + headPoint.absX + "," + headPoint.absY + ")";
                this.pendingPoints.clear();
                if (!this.pointGroups.isEmpty()) {
                    group = this.pointGroups.get(this.pointGroups.size() - 1);
                    group.remove(group.size() - 1);
                }
                return detectFlyPoints(result);
            }
        }
        // A down point followed directly by an up point more than maxLimitDist away is treated as
        // a jump: the window and the entire current stroke are discarded.
        if (this.pendingPoints.size() == 2) {
            headPoint = this.pendingPoints.get(0);
            tailPoint = this.pendingPoints.get(1);
            if (headPoint.state == penDownState && tailPoint.state == PenPoint.State.PEN_UP && distance(headPoint, tailPoint) > this.maxLimitDist) {
                this.pendingPoints.clear();
                this.pointGroups.remove(this.pointGroups.size() - 1);
                debug = "detect_fly_point [rm 2], (head_point.Conuter = " + headPoint.counter + "----" + headPoint.absX + "," + headPoint.absY + "),(" + tailPoint.absX + "," + tailPoint.absY + ")";
                return detectFlyPoints(result);
            }
        }
        List<PenPoint> newResult2;
        // With three buffered points the oldest can be judged; detectFlyPoint returns which one to
        // drop.
        if (this.pendingPoints.size() == 3) {
            headPoint = this.pendingPoints.get(0);
            PenPoint middlePoint = this.pendingPoints.get(1);
            tailPoint = this.pendingPoints.get(2);
            detectResult = detectFlyPoint(headPoint, middlePoint, tailPoint);
            // If the three points form a complete down, move, up stroke and any of them is a fly
            // point, the whole stroke is discarded.
            if (detectResult != -1 && headPoint.state == penDownState && middlePoint.state == penMoveState && tailPoint.state == PenPoint.State.PEN_UP) {
                this.pendingPoints.clear();
                this.pointGroups.remove(this.pointGroups.size() - 1);
                debug = "detect_fly_point [rm 3], (head_point.Conuter = " + headPoint.counter + "----" + headPoint.absX + "," + headPoint.absY + "),(" + middlePoint.absX + "," + middlePoint.absY + "),(" + tailPoint.absX + "," + tailPoint.absY + ")";
                return detectFlyPoints(result);
            } else if (detectResult != -1) {
                // Removing a point must not lose the stroke's start or end: a dropped down point
                // hands its state to the next point, and a dropped up point at index 2 hands its
                // up state and zero pressure to the previous one.
                if (this.pendingPoints.get(detectResult).state == penDownState && detectResult < 3) {
                    debug = "如果删除的是Down点，则置下一个点作为Down点---" + this.pendingPoints.get(detectResult + 1);
                    this.pendingPoints.get(detectResult + 1).state = penDownState;
                } else if (this.pendingPoints.get(detectResult).state == penUpState && detectResult > 1) {
                    debug = "如果删除的是Up点，则置上一个点作为Up点---" + this.pendingPoints.get(detectResult - 1);
                    this.pendingPoints.get(detectResult - 1).state = penUpState;
                    this.pendingPoints.get(detectResult - 1).pressure = 0;
                }
                // The window is taken to be the last three points of the current stroke, so index
                // 0 maps to size-3 and index 2 to size-1 in the group.
                newResult2 = this.pointGroups.get(this.pointGroups.size() - 1);
                newResult2.remove(newResult2.size() - (3 - detectResult));
                this.pendingPoints.remove(detectResult);
            }
            // With no fly point the oldest point is emitted and the window shrinks back to two.
            // After a removal nothing is emitted here and the window keeps two points.
            if (detectResult == -1 && point.state != penUpState) {
                if (this.pendingPoints.size() > 0) {
                    result.add(this.pendingPoints.get(0));
                }
                debug = "无异常点且非强制刷新，则缓存最前点作为输出---" + result + "---result.size = " + result.size();
                this.pendingPoints.remove(0);
                return detectFlyPoints(result);
            }
        }
        // A pen-up ends the stroke, so everything left in the window is emitted unchecked and the
        // window is emptied.
        if (point.state == PenPoint.State.PEN_UP) {
            List<PenPoint> detectResult1 = detectFlyPoints(this.pendingPoints);
            debug = "强制刷新缓存---" + detectResult1 + "---result.size = " + detectResult1.size();
            this.pendingPoints.clear();
            return detectResult1;
        }
        // Otherwise nothing is ready yet and an empty list is returned.
        newResult2 = detectFlyPoints(result);
        return newResult2;
    }

    /**
     * Empties the window and stroke history; averageDist, maxLimitDist and the counters keep their
     * values.
     */
    public void reset() {
        this.pendingPoints.clear();
        this.pointGroups.clear();
    }

    /**
     * Mutates and returns the same object rather than a copy.
     */
    public final PenPoint projectPoint(PenPoint point) {
        this.inPointCount++;
        point.absX = PenPoint.toAbsolute(point.x, point.fracX);
        point.absY = PenPoint.toAbsolute(point.y, point.fracY);
        return point;
    }

    // Returns the index (0-2) of the fly point among the three points, or -1 if there is none.
    public final int detectFlyPoint(PenPoint hPoint, PenPoint mPoint, PenPoint tPoint) {
        // Each angle is the direction between a pair of points, so comparing angleHM with angleMT
        // measures how sharply the path turns at the middle point.
        double distHM = distance(hPoint, mPoint);
        double distHT = distance(hPoint, tPoint);
        double distMT = distance(mPoint, tPoint);
        double angleHM = normalizeAngle(angleBetween(hPoint, mPoint));
        double angleHT = normalizeAngle(angleBetween(hPoint, tPoint));
        double angleMT = normalizeAngle(angleBetween(mPoint, tPoint));
        String str = "detect_fly_point [value] dist_01:" + distHM + ", dist_02:" + distHT + ", dist_12:" + distHM;
        str = "detect_fly_point [value] angle_01:" + angleHM + ", angle_02:" + angleHT + ", angle_12:" + angleMT;
        // Thresholds scale with maxLimitDist; with the initial 50 they are 25, 200 and 400.
        double longDist = this.maxLimitDist / 2.0d;
        double veryLongDist = this.maxLimitDist * 4.0d;
        double xlongDist = veryLongDist * 2.0d;
        str = "detect_fly_point [value] max_limit_dist:" + this.maxLimitDist + ", near_dist:" + longDist + ", longlong_dist:" + veryLongDist + ", very_longlong_dist:" + xlongDist;
        String result;
        // Head is flagged when it is a down point far from both others while they lie close
        // together and the path turns at the middle; the second branch allows a wider middle pair
        // when the head is over four times the limit away.
        if (hPoint.state == penDownState && differsBeyond(angleHM, angleMT, 0.6981317007977318d) && ((distHM > this.maxLimitDist && distMT < longDist && distHT > this.maxLimitDist) || (distHM > veryLongDist && distMT < this.maxLimitDist && distHT > veryLongDist))) {
            result = "detect_fly_point [0], (" + hPoint.absX + "," + hPoint.absY + "),(" + mPoint.absX + "," + mPoint.absY + "),(" + tPoint.absX + "," + tPoint.absY + ")";
            return 0;
        }
        if ((hPoint.state == penDownState && distHM < 4.0d && distMT > 4.0d && distHT > 10.0d) || (hPoint.state == penDownState && distMT > this.maxLimitDist && distHT > this.maxLimitDist)) {
            result = "detect_fly_point [0]111111, (" + hPoint.absX + "," + hPoint.absY + "),(" + mPoint.absX + "," + mPoint.absY + "),(" + tPoint.absX + "," + tPoint.absY + ")";
            result = "detect_fly_point [2]111122, (" + distHM + "),(" + distMT + "),(" + distHT + ")" + tPoint.counter;
        }
        // Middle is flagged when the path goes out and comes back (turning, head and tail close,
        // middle far from both), or when the four- or eight-times distance patterns hold with no
        // angle test. Example with limit 50: h(0,0), moving m(60,0), t(5,0) give distances 60, 55
        // and 5 and directions π and 0, so 1 is returned.
        if ((mPoint.state == penMoveState && differsBeyond(angleHM, angleMT, 0.6981317007977318d) && distHM > this.maxLimitDist && distMT > this.maxLimitDist && distHT < longDist)
                || (distHM > veryLongDist && distMT > veryLongDist && distHT < this.maxLimitDist)
                || (distHM > xlongDist && distHT > xlongDist && distMT < longDist)) {
            result = "detect_fly_point [1], (" + hPoint.absX + "," + hPoint.absY + "),(" + mPoint.absX + "," + mPoint.absY + "),(" + tPoint.absX + "," + tPoint.absY + ")";
            return 1;
        }
        if (tPoint.state == penMoveState && distHT > this.maxLimitDist && this.pointGroups.size() >= 3) {
            result = "detect_fly_point [2]111111, (" + hPoint.absX + "," + hPoint.absY + "),(" + mPoint.absX + "," + mPoint.absY + "),(" + tPoint.absX + "," + tPoint.absY + ")";
        }
        // Tail is flagged when it is a move point more than the limit away from a down head.
        if (hPoint.state == penDownState && tPoint.state == penMoveState && distHT > this.maxLimitDist) {
            result = " new ==========detect_fly_point [2]111111, (" + hPoint.absX + "," + hPoint.absY + "),(" + mPoint.absX + "," + mPoint.absY + "),(" + tPoint.absX + "," + tPoint.absY + ")";
            return 2;
        }
        if (tPoint.state == PenPoint.State.PEN_UP && distHM < 4.0d && distMT > 4.0d && distHT > 10.0d) {
            result = "detect_fly_point [2]111111, (" + hPoint.absX + "," + hPoint.absY + "),(" + mPoint.absX + "," + mPoint.absY + "),(" + tPoint.absX + "," + tPoint.absY + ")";
            result = "detect_fly_point [2]111122, (" + distHM + "),(" + distMT + "),(" + distHT + ")" + tPoint.counter;
        }
        // Same pattern as the first head rule, for a head that is a move point; only the tight
        // middle pair counts here.
        if (hPoint.state == penMoveState && differsBeyond(angleHM, angleMT, 0.6981317007977318d) && distHM > this.maxLimitDist && distMT < longDist && distHT > this.maxLimitDist) {
            result = "find three points all over is pen_move------(dist_01 = " + distHM + ") > 50, (dist_12 = " + distMT + ") >25, (dist_02 = " + distHT + ") > 50";
            return 0;
        }
        // Rules are checked in order and the first match wins, so a head match hides a middle or
        // tail match.
        return -1;
    }

    /**
     * Only deep-copies the list, so callers get points detached from the window, and updates the
     * counters.
     */
    public final List<PenPoint> detectFlyPoints(List<PenPoint> in_ab_points) {
        List<PenPoint> out_ab_points = new ArrayList();
        for (PenPoint ab_point : in_ab_points) {
            out_ab_points.add(copyPoint(ab_point));
        }
        this.outPointCount += in_ab_points.size();
        this.batchCount++;
        if (this.batchCount % 100 == 0) {
            String result = "detect_fly_point, in_points:" + this.inPointCount + ", out_points:" + this.outPointCount;
        }
        return out_ab_points;
    }

    /**
     * Rebuilds the point through the constructor from its stored fields, giving a separate object
     * whose state can be changed independently.
     */
    public static PenPoint copyPoint(PenPoint in_ab_point) {
        PenPoint out_ab_point = new PenPoint(in_ab_point.counter, in_ab_point.section, in_ab_point.owner, in_ab_point.bookId, in_ab_point.pageId, in_ab_point.timestamp, in_ab_point.x, in_ab_point.y, in_ab_point.fracX, in_ab_point.fracY, in_ab_point.pressure, in_ab_point.angle, in_ab_point.state);
        return out_ab_point;
    }

    /**
     * Compares two angles on the circle, taking the gap the short way round: 0.1 and 6.2 are about
     * 0.18 apart, not 6.1.
     */
    public static boolean differsBeyond(double value1, double value2, double threshold) {
        double diff = Math.abs(value1 - value2);
        return Math.min(diff, 6.283185307179586d - diff) > threshold;
    }

    /**
     * Mean length of consecutive segments across all strokes; validGroupCount counts segments, not
     * groups. Single-point strokes add nothing, and with no segments 0 is returned, which the
     * caller raises to 5.
     */
    public static double averageGroupDistance(List<List<PenPoint>> pointGroups) {
        double sumDist = 0.0d;
        int validGroupCount = 0;
        for (int i = 0; i < pointGroups.size(); i++) {
            List<PenPoint> currentGroup = pointGroups.get(i);
            for (int j = 1; j < currentGroup.size(); j++) {
                sumDist += distance(currentGroup.get(j - 1), currentGroup.get(j));
                validGroupCount++;
            }
        }
        if (validGroupCount > 0) {
            return sumDist / validGroupCount;
        }
        return 0.0d;
    }

    /**
     * Maps atan2 output from (-π, π] into [0, 2π), so -π/2 becomes 3π/2.
     */
    public static double normalizeAngle(double angle) {
        if (angle < 0.0d) {
            return angle + 6.283185307179586d;
        }
        return angle;
    }

    /**
     * Direction of the vector from p2 to p1, in radians.
     */
    public static double angleBetween(PenPoint p1, PenPoint p2) {
        return Math.atan2(p1.absY - p2.absY, p1.absX - p2.absX);
    }

    /**
     * Euclidean distance in projected coordinates, so projectPoint must have run on both points.
     */
    public static double distance(PenPoint p1, PenPoint p2) {
        double dx = p1.absX - p2.absX;
        double dy = p1.absY - p2.absY;
        return Math.sqrt((dx * dx) + (dy * dy));
    }
}
