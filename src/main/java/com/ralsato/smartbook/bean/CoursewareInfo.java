/*
 * Holds one courseware record and carries it between Android components as a Parcelable.
 * writeToParcel writes the fifteen fields in a fixed order, and the Parcel constructor, which
 * CREATOR calls when a parcel is unpacked, reads them back in that same order. The two lists must
 * stay in step: Parcel values carry no names, so one misplaced read shifts every later field. The
 * fourteen-argument constructor and the setters fill the same public fields directly, and status
 * is meant to hold one of the AUDIT_ constants.
 */
package com.ralsato.smartbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursewareInfo implements Parcelable {
    // 审核状态:1通过，2未通过，3已删除
    public static final int AUDIT_PASS = 1;
    public static final int AUDIT_DENIED = 2;
    public static final int AUDIT_DELETED = 3;

    public String id;

    public String uid;

    public String coursewarename;

    public long createTime;

    public String courseFileUrl;

    public String coursePdfUrl;

    public String coursewarenameurl;

    public int totalpages;

    /**
     * width and height are kept as strings, so any arithmetic on them needs the caller to parse
     * them first.
     */
    public String width;

    public String height;

    // 1通过，2未通过，3已删除
    public int status;

    public String auditDesc;

    public String suffix;

    public String host;

    /**
     * checked is not set by the fourteen-argument constructor. In a parcel it travels as a single
     * byte, 1 for true and 0 for false.
     */
    public boolean checked;


    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding a field means adding the
     * write and the read at the same position in both methods. For example, a new string placed
     * after host must be written after host and read after host, before the checked byte.
     */
    public CoursewareInfo(Parcel in) {
        id = in.readString();
        uid = in.readString();
        coursewarename = in.readString();
        createTime = in.readLong();
        courseFileUrl = in.readString();
        coursePdfUrl = in.readString();
        coursewarenameurl = in.readString();
        totalpages = in.readInt();
        width = in.readString();
        height = in.readString();
        status = in.readInt();
        auditDesc = in.readString();
        suffix = in.readString();
        host = in.readString();
        // Any non-zero byte reads as true, which matches the 1 written for true.
        checked = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild objects. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<CoursewareInfo> CREATOR = new Creator<CoursewareInfo>() {
        @Override
        public CoursewareInfo createFromParcel(Parcel in) {
            return new CoursewareInfo(in);
        }

        @Override
        public CoursewareInfo[] newArray(int size) {
            return new CoursewareInfo[size];
        }
    };

    public String getAuditDesc() {
        return auditDesc;
    }

    public String getCourseFileUrl() {
        return courseFileUrl;
    }

    public String getCoursePdfUrl() {
        return coursePdfUrl;
    }

    public String getCoursewarename() {
        return coursewarename;
    }

    public String getCoursewarenameurl() {
        return coursewarenameurl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHeight() {
        return height;
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public String getUid() {
        return uid;
    }

    public String getWidth() {
        return width;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCourseFileUrl(String courseFileUrl) {
        this.courseFileUrl = courseFileUrl;
    }

    public void setCoursePdfUrl(String coursePdfUrl) {
        this.coursePdfUrl = coursePdfUrl;
    }

    public void setCoursewarename(String coursewarename) {
        this.coursewarename = coursewarename;
    }

    public void setCoursewarenameurl(String coursewarenameurl) {
        this.coursewarenameurl = coursewarenameurl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "CoursewareInfo{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", coursewarename='" + coursewarename + '\'' +
                ", createTime=" + createTime +
                ", courseFileUrl='" + courseFileUrl + '\'' +
                ", coursePdfUrl='" + coursePdfUrl + '\'' +
                ", coursewarenameurl='" + coursewarenameurl + '\'' +
                ", totalpages=" + totalpages +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", status=" + status +
                ", auditDesc='" + auditDesc + '\'' +
                ", suffix='" + suffix + '\'' +
                ", host='" + host + '\'' +
                ", checked=" + checked +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * flags is not consulted; every field is written the same way whatever flags are passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(coursewarename);
        dest.writeLong(createTime);
        dest.writeString(courseFileUrl);
        dest.writeString(coursePdfUrl);
        dest.writeString(coursewarenameurl);
        dest.writeInt(totalpages);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeInt(status);
        dest.writeString(auditDesc);
        dest.writeString(suffix);
        dest.writeString(host);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Sets every field except checked, which stays false.
     */
    public CoursewareInfo(String id, String uid, String coursewarename, long createTime, String courseFileUrl, String coursePdfUrl, String coursewarenameurl, int totalpages, String width, String height, int status, String auditDesc, String suffix, String host) {
        this.id = id;
        this.uid = uid;
        this.coursewarename = coursewarename;
        this.createTime = createTime;
        this.courseFileUrl = courseFileUrl;
        this.coursePdfUrl = coursePdfUrl;
        this.coursewarenameurl = coursewarenameurl;
        this.totalpages = totalpages;
        this.width = width;
        this.height = height;
        this.status = status;
        this.auditDesc = auditDesc;
        this.suffix = suffix;
        this.host = host;
    }

    /**
     * Leaves strings null, numbers 0 and checked false until the setters or direct field access
     * fill them in.
     */
    public CoursewareInfo() {
    }
}
