/*
 * Handler callback that acts on the CustomView carried in a message. For what 1 it animates the
 * view's content out with arg1 and arg2 and sets its stop-timer flag; for what 2 it hides the
 * view's views.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.os.Handler;
import android.os.Message;

import com.lenovo.tablet.memorybooster.ui.widget.CustomView;

final class CustomViewMessageHandler implements Handler.Callback {
    CustomViewMessageHandler() {}

    @Override
    public final boolean handleMessage(Message msg) {

        switch (msg.what) {
        default:
            return false;
        
        case 1:
            ((CustomView) msg.obj).animateContentOut(msg.arg1, msg.arg2);
            ((CustomView) msg.obj).setStopTimerFlag(true);
            return true;

        case 2:
            ((CustomView) msg.obj).hideViews();
            return true;
        }
    }
}
