package com.mivonia.battery.indicator.classes;

import android.view.View;

/**
 * A {@link View.OnClickListener} that ignores every click.
 */
final class NoOpClickListener implements View.OnClickListener {
    /**
     * Empty on purpose: every click is accepted and ignored.
     */
    @Override
    public final void onClick(final View v) {
        // Do nothing.
    }
}
