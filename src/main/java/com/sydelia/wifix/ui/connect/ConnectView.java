/*
 * Callbacks through which a connection flow shows progress, reports a score, and hides progress.
 */
package com.sydelia.wifix.ui.connect;

public interface ConnectView
{
    void showProgress();

    void showState(int score);

    void hideProgress();
}
