/*
 * A default instance, such as the one getResponseModal returns for an empty body, has status false
 * and a null msg and result.
 */
package com.app.EdugorillaTest1.Modals;

/**
 * The common answer of the server: a status, a message and a result.
 */
public class Response {

    public boolean status;
    public String msg;
    public Result result;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }
}
