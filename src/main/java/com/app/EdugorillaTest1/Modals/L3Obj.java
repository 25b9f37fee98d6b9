/*
 * The same type serves both levels: a single L3 uses name and url, while the top-level object uses
 * l3. The url is what the test-progress counter requests to get each L3's list.
 */
package com.app.EdugorillaTest1.Modals;

import java.util.ArrayList;

/**
 * An L3 of the exam (its name and the url of its tests), or the exam's whole L3 data with its l3
 * list.
 */
public class L3Obj {

    public String name;
    public String url;
    public ArrayList<L3Obj> l3;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<L3Obj> getL3() {
        return l3;
    }
}
