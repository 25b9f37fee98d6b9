/*
 * Carries the L0 category lists, and is Serializable so it can be put into an Intent or a Bundle.
 */
package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The L0 exam categories, each an array of its id and its name.
 */
public class Data implements Serializable {

    public ArrayList<ArrayList<String>> l0;

    public ArrayList<ArrayList<String>> getL0() {
        return l0;
    }
}
