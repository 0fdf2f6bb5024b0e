/*
 * Holds one pen sample recorded offline as public fields, filled either all at once by the
 * sixteen-argument constructor or field by field after the no-argument constructor. The id is a
 * boxed Long and may be null, while every other number is a primitive that defaults to 0. The raw
 * x, y and paper fx, fy coordinates are ints, whereas the absolute ab_x and ab_y are floats.
 */
package com.ralsato.smartbook.bean;

public class OffLineDotInfo {
  /*
  id	整数	自增id
  Counter	整数	当前帧的计数
  SectionID	整数	本次笔迹的Section Id
  OwnerID	整数  本次笔迹的Owner ID
  BookID	整数	 book ID
  PageID	整数	 Page ID
  timelong	整数	时间戳
  x   X坐标值
  y   Y坐标值
  fx  纸张X坐标
  fy  纸张Y坐标
  force 压力
  angle 倾斜角度
  ab_x 绝对X坐标值
  ab_y 绝对Y坐标值
  type 类型 null 或者是 面值 01 02 03	0
  */
    public Long id;
    /**
     * The capitalised fields differ from the constructor and setter parameters only in case
     * (Counter vs counter), so they are assigned without "this." and there is no shadowing.
     */
    public int Counter;
    public int SectionID;
    public int OwnerID;
    public int BookID;
    public int PageID;
    /**
     * A long, unlike the int identifiers, so large timestamp values do not overflow.
     */
    public long timelong;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public int force;
    public int angle;
    /**
     * The only float coordinates; fractional positions survive here but not in x, y, fx or fy.
     */
    public float ab_x;
    public float ab_y;
    /**
     * Besides id, the only reference field, so it can be null; toString puts it in quotes while
     * the numbers are printed bare.
     */
    public String type;

    /**
     * The arguments follow field declaration order. Many int parameters sit side by side, so
     * swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public OffLineDotInfo(Long id, int counter, int sectionID, int ownerID, int bookID, int pageID, long timelong, int x, int y,
                          int fx, int fy, int force, int angle, float ab_x, float ab_y, String type) {
        this.id = id;
        Counter = counter;
        SectionID = sectionID;
        OwnerID = ownerID;
        BookID = bookID;
        PageID = pageID;
        this.timelong = timelong;
        this.x = x;
        this.y = y;
        this.fx = fx;
        this.fy = fy;
        this.force = force;
        this.angle = angle;
        this.ab_x = ab_x;
        this.ab_y = ab_y;
        this.type = type;
    }

    /**
     * Leaves id and type null and every primitive at 0, ready to be filled through the setters.
     */
    public OffLineDotInfo() {
    }

    public float getAb_x() {
        return ab_x;
    }

    public float getAb_y() {
        return ab_y;
    }

    public int getAngle() {
        return angle;
    }

    public int getBookID() {
        return BookID;
    }

    public int getCounter() {
        return Counter;
    }

    public int getForce() {
        return force;
    }

    public int getFx() {
        return fx;
    }

    public int getFy() {
        return fy;
    }

    public Long getId() {
        return id;
    }

    public int getOwnerID() {
        return OwnerID;
    }

    public int getPageID() {
        return PageID;
    }

    public int getSectionID() {
        return SectionID;
    }

    public long getTimelong() {
        return timelong;
    }

    public String getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setAb_x(float ab_x) {
        this.ab_x = ab_x;
    }

    public void setAb_y(float ab_y) {
        this.ab_y = ab_y;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setBookID(int bookID) {
        BookID = bookID;
    }

    public void setCounter(int counter) {
        Counter = counter;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setFx(int fx) {
        this.fx = fx;
    }

    public void setFy(int fy) {
        this.fy = fy;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwnerID(int ownerID) {
        OwnerID = ownerID;
    }

    public void setPageID(int pageID) {
        PageID = pageID;
    }

    public void setSectionID(int sectionID) {
        SectionID = sectionID;
    }

    public void setTimelong(long timelong) {
        this.timelong = timelong;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        // Prints every field, so one dot gives a single line; logging a whole stroke this way
        // produces one line per sample.
        return "OffLineDotInfo{" +
                "id=" + id +
                ", Counter=" + Counter +
                ", SectionID=" + SectionID +
                ", OwnerID=" + OwnerID +
                ", BookID=" + BookID +
                ", PageID=" + PageID +
                ", timelong=" + timelong +
                ", x=" + x +
                ", y=" + y +
                ", fx=" + fx +
                ", fy=" + fy +
                ", force=" + force +
                ", angle=" + angle +
                ", ab_x=" + ab_x +
                ", ab_y=" + ab_y +
                ", type='" + type + '\'' +
                '}';
    }
}
