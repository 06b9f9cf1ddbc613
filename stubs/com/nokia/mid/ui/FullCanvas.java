/*
 * Stand-in for the phone maker's full-screen canvas, which no registry serves: a MIDP 2.0 Canvas
 * that takes the whole screen as soon as it is made. Only what the game calls is here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
