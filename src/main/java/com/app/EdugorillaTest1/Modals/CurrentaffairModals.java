/*
 * Holds one current-affairs item, whose title and date the current-affairs adapter shows as the
 * two lines of a row.
 */
package com.app.EdugorillaTest1.Modals;

public class CurrentaffairModals {

    public int id;
    public String title;
    public String date;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
