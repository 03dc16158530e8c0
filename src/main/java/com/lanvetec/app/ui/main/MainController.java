package com.lanvetec.app.ui.main;

import com.lanvetec.app.interfaces.IView;

/**
 * Progress and errors of the main screen. Progress calls may come from any thread.
 */
public interface MainController extends IView {
    void showProgress();

    void hideProgress();
}
