/*
 * Callers read data themselves and, when it holds JSON, parse it a second time.
 */
package com.app.EdugorillaTest1.Modals;

/**
 * The result of a Response. data is a string: JSON text for lists, or a plain value such as a URL.
 */
public class Result {

    public String data;

    public String getData() {
        return data;
    }
}
