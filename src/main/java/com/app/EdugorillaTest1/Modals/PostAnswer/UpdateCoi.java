/*
 * The field name coi becomes the JSON key, so renaming it changes the request body.
 */
package com.app.EdugorillaTest1.Modals.PostAnswer;

import java.util.ArrayList;

/**
 * The exam ids of the user's coi list, sent as {"coi": [...]}.
 */
public class UpdateCoi {

    public ArrayList<Integer> coi;

    public void setCoi(ArrayList<Integer> coi) {
        this.coi = coi;
    }
}
