/*
 * Serializable record of one micro video, holding its local file paths, book and course links, and
 * upload state in public fields that also have getters and setters. The static
 * convertReqMicroClassUpload turns an instance into a ReqMicroClassUpload. It reads the signed-in
 * user from UserInfoProvider and opens the video and cover files on disk by their stored paths.
 * uploadNewStatus starts at LOCAL until a caller sets it. isChecked is a selection flag that the
 * full constructor leaves false.
 */
package com.ralsato.smartbook.bean;

import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.commonlibrary.utils.FileUtils;
import com.ralsato.smartbook.bean.net.ReqMicroClassUpload;

import java.io.Serializable;

import unnamed.Channel;
import unnamed.UserInfoProvider;

/**
 * <p><b>微视频</b></p>
 */

public class MicroClassInfo implements Serializable {
  /**
   * Fixed serial ID, so instances written with Java serialization can be read back as long as this
   * value stays the same.
   */
  public static final long serialVersionUID = 42008976L;

  /**
   * Marker value -1 that uploadNewStatus holds from construction until setUploadNewStatus or the
   * full constructor assigns another value.
   */
  public static final int LOCAL = -1;

  public Long id;
  public String uid; // 用户id
  public boolean isChecked; // 是否被选中
  /**
   * Used as a file path when building the upload request, both for the measured file length and
   * for the course content file.
   */
  public String videoFileName; // 微视频名称
  public String courseId; // 微课id
  public String title; // 标题
  public String remark; // 备注
  public String grade; // 年级
  public String subject; // 科目
  public String kid; // 知识点id
  public String coverUrl; // 封面图片地址
  /**
   * This path is opened as the upload cover file; coverUrl is not read when building the request.
   */
  public String localCoverFileName; // 本地封面图片名称
  public String channel; // 渠道别
  public long duration; // 时长
  /**
   * Kept as text; convertReqMicroClassUpload does not read it and measures the video file instead.
   */
  public String size; // 微课文件的大小
  public String courseContent; // 微课文件
  public String bookId; //　书籍
  public String myBookId; //	我的书籍
  public String bookName; //　书籍名称
  /**
   * convertReqMicroClassUpload ignores this field and sends its own fixed status.
   */
  public String status; // 状态，发布或草稿
  public String authorName; // 作者名称
  public long issueTime; // 发布时间

  /**
   * Declared long although LOCAL is an int; the int widens, so comparing against LOCAL still
   * matches -1.
   */
  public long uploadNewStatus = LOCAL;

  public MicroClassInfo() {
  }

  /**
   * Sets every field except isChecked, which stays false. Most parameters are Strings, so a
   * swapped pair still compiles; arguments must follow the field order exactly.
   */
  public MicroClassInfo(Long id, String uid, String videoFileName, String courseId, String title, String remark, String grade, String subject, String kid, String coverUrl, String localCoverFileName, String channel, long duration, String size, String courseContent, String bookId, String myBookId, String bookName, String status, String authorName, long issueTime, long uploadNewStatus) {
    this.id = id;
    this.uid = uid;
    this.videoFileName = videoFileName;
    this.courseId = courseId;
    this.title = title;
    this.remark = remark;
    this.grade = grade;
    this.subject = subject;
    this.kid = kid;
    this.coverUrl = coverUrl;
    this.localCoverFileName = localCoverFileName;
    this.channel = channel;
    this.duration = duration;
    this.size = size;
    this.courseContent = courseContent;
    this.bookId = bookId;
    this.myBookId = myBookId;
    this.bookName = bookName;
    this.status = status;
    this.authorName = authorName;
    this.issueTime = issueTime;
    this.uploadNewStatus = uploadNewStatus;
  }

  public String getAuthorName() {
    return authorName;
  }

  public String getBookId() {
    return bookId;
  }

  public String getBookName() {
    return bookName;
  }

  public String getChannel() {
    return channel;
  }

  public String getCourseContent() {
    return courseContent;
  }

  public String getCourseId() {
    return courseId;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public long getDuration() {
    return duration;
  }

  public String getGrade() {
    return grade;
  }

  public Long getId() {
    return id;
  }

  public long getIssueTime() {
    return issueTime;
  }

  public String getKid() {
    return kid;
  }

  public String getLocalCoverFileName() {
    return localCoverFileName;
  }

  public String getMyBookId() {
    return myBookId;
  }

  public String getRemark() {
    return remark;
  }

  public String getSize() {
    return size;
  }

  public String getStatus() {
    return status;
  }

  public String getSubject() {
    return subject;
  }

  public String getTitle() {
    return title;
  }

  public String getUid() {
    return uid;
  }

  public long getUploadNewStatus() {
    return uploadNewStatus;
  }

  public String getVideoFileName() {
    return videoFileName;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }

  public void setCourseContent(String courseContent) {
    this.courseContent = courseContent;
  }

  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setGrade(String grade) {
    this.grade = grade;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setIssueTime(long issueTime) {
    this.issueTime = issueTime;
  }

  public void setKid(String kid) {
    this.kid = kid;
  }

  public void setLocalCoverFileName(String localCoverFileName) {
    this.localCoverFileName = localCoverFileName;
  }

  public void setMyBookId(String myBookId) {
    this.myBookId = myBookId;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setUploadNewStatus(long uploadNewStatus) {
    this.uploadNewStatus = uploadNewStatus;
  }

  public void setVideoFileName(String videoFileName) {
    this.videoFileName = videoFileName;
  }

  /**
   * Builds the upload request. Several request fields do not come from info. uid, token and author
   * name come from the user returned by UserInfoProvider, not from info.uid or info.authorName.
   * The channel is always CHANNEL_RALSATO, whatever info.channel holds. There is no null check on
   * the returned user, so a user must be available before calling.
   */
  public static ReqMicroClassUpload convertReqMicroClassUpload(MicroClassInfo info) {
    UserInfo userInfo = UserInfoProvider.getUserInfo(ApplicationUtils.getApp());
    ReqMicroClassUpload req = new ReqMicroClassUpload();
    req.setUid(userInfo.getId());
    req.setToken(userInfo.getToken());
    req.setChannelid(Channel.CHANNEL_RALSATO.getValue());
    req.setAuthorname(userInfo.getRealname());
    // Duration is sent as its decimal text, so 95 becomes "95".
    req.setDuration(String.valueOf(info.getDuration()));
    req.setRemark(info.getRemark());
    // Size is taken from the video file's length at call time, so the file must still exist at
    // videoFileName; info.size plays no part.
    req.setSize(String.valueOf(FileUtils.getFileLength(info.getVideoFileName())));
    // Status is always sent as "1", whatever info.status holds.
    req.setStatus("1");
    req.setTitle(info.getTitle());
    req.setIssueTime(info.getIssueTime());
    // The video and the local cover are sent as File objects resolved from the stored paths;
    // courseContent and coverUrl are not read here.
    req.setCoursecontent(FileUtils.getFileByPath(info.getVideoFileName()));
    req.setCover(FileUtils.getFileByPath(info.getLocalCoverFileName()));
    return req;
  }

  /**
   * Lists every field, including isChecked and uploadNewStatus, which the upload request does not
   * carry.
   */
  @Override public String toString() {
    return "MicroClassInfo{" +
        "id=" + id +
        ", uid='" + uid + '\'' +
        ", isChecked=" + isChecked +
        ", videoFileName='" + videoFileName + '\'' +
        ", courseId='" + courseId + '\'' +
        ", title='" + title + '\'' +
        ", remark='" + remark + '\'' +
        ", grade='" + grade + '\'' +
        ", subject='" + subject + '\'' +
        ", kid='" + kid + '\'' +
        ", coverUrl='" + coverUrl + '\'' +
        ", localCoverFileName='" + localCoverFileName + '\'' +
        ", channel='" + channel + '\'' +
        ", duration=" + duration +
        ", size='" + size + '\'' +
        ", courseContent='" + courseContent + '\'' +
        ", bookId='" + bookId + '\'' +
        ", myBookId='" + myBookId + '\'' +
        ", bookName='" + bookName + '\'' +
        ", status='" + status + '\'' +
        ", authorName='" + authorName + '\'' +
        ", issueTime=" + issueTime +
        ", uploadNewStatus=" + uploadNewStatus +
        '}';
  }
}
