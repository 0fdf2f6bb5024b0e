/*
 * Pairs a subject ID with the answer text given for it, both plain strings set and read through
 * accessors.
 */
package com.ralsato.smartbook.bean;

public class AnswerBean {

    /**
     * 题目ID
     */
    public String subjectId;

    /**
     * 作答信息
     */
    public String answer;

    public String getAnswer() {
        return answer;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
