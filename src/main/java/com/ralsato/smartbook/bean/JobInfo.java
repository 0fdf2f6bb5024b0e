/*
 * Pairs a job id with a string flag that records whether that job was submitted.
 */
package com.ralsato.smartbook.bean;

public class JobInfo {
    public String isSubmitJob; //是否提交作业
    public String jobId;

    /**
     * Takes jobId first and isSubmitJob second, the reverse of the field order.
     */
    public JobInfo(String jobId, String isSubmitJob) {
        this.jobId = jobId;
        this.isSubmitJob = isSubmitJob;
    }

    public String getIsSubmitJob() {
        return isSubmitJob;
    }

    public String getJobId() {
        return jobId;
    }

    public void setIsSubmitJob(String isSubmitJob) {
        this.isSubmitJob = isSubmitJob;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public JobInfo() {
    }
}
