// Stand-in for React Native's loading-progress UI task (only the members this app calls).
package devui;

import app.holder.DevLoadingView;

public final class ProgressUpdate implements Runnable {
    private final Integer percent;
    private final Integer done;
    private final Integer total;
    private final DevLoadingView view;
    private final String status;

    public ProgressUpdate(Integer percent, Integer done, Integer total, DevLoadingView view, String status) {
        this.percent = percent;
        this.done = done;
        this.total = total;
        this.view = view;
        this.status = status;
    }

    @Override
    public void run() {
        view.updateProgress(status, done, total, percent);
    }
}
