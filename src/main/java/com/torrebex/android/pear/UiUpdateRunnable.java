package com.torrebex.android.pear;

/**
 * Responsible for applying updates to the UI thread.
 */
final class UiUpdateRunnable implements Runnable {
    private WorkoutTimerTask timerTask;

    UiUpdateRunnable(WorkoutTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // Posted through runOnUiThread, so updateDisplay touches views only on the UI thread.
        timerTask.fragment.updateDisplay();
    }
}
