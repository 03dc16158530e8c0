package com.lanvetec.app.data.models;

/**
 * An action the page sends through Android.sendAction, as Gson reads it.
 */
public class JsActionModel {
    private String actionType;

    public String getActionType() {
        return actionType;
    }
}
