/*
 * Shows an error message, given either as a String or as an int.
 */
package com.lanvetec.app.interfaces;

public interface IView {
    void showError(String message);

    void showError(int message);
}
