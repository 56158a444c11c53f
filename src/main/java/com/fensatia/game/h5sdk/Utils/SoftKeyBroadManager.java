package com.fensatia.game.h5sdk.Utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a view that fills the window: when the soft keyboard resizes the window, the view is
 * shorter than its full height by the keyboard's height.
 */
public class SoftKeyBroadManager implements View.OnLayoutChangeListener {
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private int fullHeight;
    private boolean opened;

    public SoftKeyBroadManager(View view) {
        view.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        fullHeight = Math.max(fullHeight, height);
        int keyboardHeight = fullHeight - height;
        // A keyboard takes more than a quarter of the window; smaller changes are other layout.
        boolean open = keyboardHeight > fullHeight / 4;
        if (open == opened) {
            return;
        }
        opened = open;
        for (SoftKeyboardStateListener listener : listeners) {
            if (open) {
                listener.onSoftKeyboardOpened(keyboardHeight);
            } else {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
