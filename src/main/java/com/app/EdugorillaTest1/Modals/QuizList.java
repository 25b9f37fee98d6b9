package com.app.EdugorillaTest1.Modals;

/**
 * One quiz as the server lists it. The adapter shows name, q_count, marks and duration, while
 * lang, id and report_id are only set here. report_id is an Integer so that a quiz never attempted
 * can hold null rather than 0.
 */
public class QuizList {

    public String name;
    public int q_count;
    public int marks;
    public int duration;
    public String lang;
    public int id;
    public Integer report_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQ_count() {
        return q_count;
    }

    public void setQ_count(int q_count) {
        this.q_count = q_count;
    }

    public int getMarks() {
        return marks;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReport_id(Integer report_id) {
        this.report_id = report_id;
    }
}
