/*
 * One exam update with a title and a description. It is Serializable so that a list of them can
 * travel as the exam_updates_list extra that AboutExamActivity reads.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

public class ExamupdatesModel implements Serializable {

    public String title;
    public String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
