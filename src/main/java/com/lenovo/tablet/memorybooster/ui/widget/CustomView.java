/*
 * A View subclass that serves as snackbar content by fading a message view and an action button
 * that are passed in from outside. The view draws nothing itself; it only holds those two
 * references and a flag that callers set and read. animateContentIn and animateContentOut run the
 * same alpha animation in opposite directions, and the button joins in only while it is VISIBLE.
 */
package com.lenovo.tablet.memorybooster.ui.widget;

import android.content.Context;
import android.support.design.widget.BaseTransientBottomBar;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;

public class CustomView extends View implements BaseTransientBottomBar.ContentViewCallback {
    private  Button actionView;
    private  View messageView;
    /**
     * Only stored and returned here; nothing in this class acts on it.
     */
    private boolean stopTimerFlag = false;

    public CustomView(final Context context) {
        super(context);
    }
    public CustomView(final Context context, final View message, final Button action) {
        super(context);
        messageView = message;
        actionView = action;
    }
    public View getMessageView() {
        return messageView;
    }
    public Button getActionView() {
        return actionView;
    }

    public void setStopTimerFlag(boolean flag) {
        stopTimerFlag = flag;
    }

    public boolean getStopTimerFlag() {
        return stopTimerFlag;
    }

    /**
     * Needs the three-argument constructor, because the one-argument one leaves both references
     * null. INVISIBLE keeps the views' layout space.
     */
    public final void hideViews() {
        messageView.setVisibility(INVISIBLE);
        actionView.setVisibility(INVISIBLE);
    }

    @Override
    public void animateContentIn(final int delay, final int duration) {
        // Alpha is reset first so the fade always starts from fully transparent. For example,
        // delay 70 and duration 180 wait 70 ms and then fade to opaque over 180 ms.
        messageView.setAlpha(0f);
        ViewPropertyAnimator animator = messageView.animate().alpha(1f).setDuration(duration);
        animator.setStartDelay(delay).start();
        // A button that is not VISIBLE is left alone, so a hidden action stays hidden.
        if (actionView.getVisibility() == View.VISIBLE) {
            actionView.setAlpha(0f);
            actionView.animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
        }
    }

    @Override
    public void animateContentOut(final int delay, final int duration) {
        // Mirrors animateContentIn: alpha is forced to 1 and then faded to 0 with the same delay
        // and duration.
        messageView.setAlpha(1f);
        ViewPropertyAnimator animator = messageView.animate().alpha(0f).setDuration(duration);
        animator.setStartDelay(delay).start();
        if (actionView.getVisibility() == View.VISIBLE) {
            actionView.setAlpha(1f);
            actionView.animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
