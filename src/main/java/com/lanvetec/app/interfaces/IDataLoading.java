/*
 * Callback that receives a loaded response body as a string.
 */
package com.lanvetec.app.interfaces;

public interface IDataLoading {
    void onDataLoading(String response);
}
