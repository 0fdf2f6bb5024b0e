package com.ralsato.smartbook.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AnswerInfo {

    @Id
    public Long Id;
    public String jobId;
    public String bookId;
    public String pageId;
    public String topicId;
    public String topicAnswer;

    @Generated(hash = 1433367147)
    public AnswerInfo(Long Id, String jobId, String bookId, String pageId,
            String topicId, String topicAnswer) {
        this.Id = Id;
        this.jobId = jobId;
        this.bookId = bookId;
        this.pageId = pageId;
        this.topicId = topicId;
        this.topicAnswer = topicAnswer;
    }

    @Generated(hash = 221762701)
    public AnswerInfo() {
    }

    public String getBookId() {
        return bookId;
    }

    public Long getId() {
        return Id;
    }

    public String getJobId() {
        return jobId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getTopicAnswer() {
        return topicAnswer;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTopicAnswer(String topicAnswer) {
        this.topicAnswer = topicAnswer;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
