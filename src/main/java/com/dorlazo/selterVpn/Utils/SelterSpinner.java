/*
 * Extends the platform spinner to report the drop-down opening and closing to a single listener. A
 * click marks the spinner open and notifies the listener before the popup appears. The close is
 * inferred when the window regains focus while the open flag is set.
 */
package com.dorlazo.selterVpn.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A spinner that tells its listener when its drop-down opens and, once the window has the focus
 * back, when it closes.
 */
public class SelterSpinner extends Spinner {
    private SpinnerEventsListener spinnerEventsListener;
    /**
     * True from a click until the next focus gain, so a focus gain with no open before it reports
     * no close, and each open reports at most one close.
     */
    private boolean opened;

    public SelterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerEventsListener(SpinnerEventsListener listener) {
        spinnerEventsListener = listener;
    }

    @Override
    public boolean performClick() {
        opened = true;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (opened && hasWindowFocus) {
            opened = false;
            if (spinnerEventsListener != null) {
                spinnerEventsListener.onSpinnerClosed();
            }
        }
    }

    public interface SpinnerEventsListener {
        void onSpinnerOpened();

        void onSpinnerClosed();
    }
}
