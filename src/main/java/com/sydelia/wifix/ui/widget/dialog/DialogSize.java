package com.sydelia.wifix.ui.widget.dialog;

/**
 * How a dialog sits on the screen: its width as a share of the screen width.
 */
public class DialogSize {
    /**
     * 0.85 of the screen width, e.g. 918 px on a 1080 px screen.
     */
    float widthScale = 0.85f;

    public DialogSize() {
    }
}
