package app.holder;

/** The dev loading banner: shows bundle progress text until hidden. */
public class DevLoadingView {
    public String text;
    public boolean visible;

    /** For example ("Bundling", 5, 10, 50) shows "Bundling 50% (5/10)". */
    public void updateProgress(String status, Integer done, Integer total, Integer percent) {
        StringBuilder sb = new StringBuilder(status == null ? "Loading" : status);
        if (percent != null) {
            sb.append(' ').append(percent).append('%');
        }
        if (done != null && total != null) {
            sb.append(" (").append(done).append('/').append(total).append(')');
        }
        text = sb.toString();
        visible = true;
    }

    public void hide() {
        visible = false;
    }
}
