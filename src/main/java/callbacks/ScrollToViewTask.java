/*
 * Runnable that scrolls a ScrollView vertically until the target's top edge sits at the top,
 * animated when smooth is set. The target's top is read only when run executes, so it reflects the
 * layout at that moment.
 */
package callbacks;

import android.view.View;
import android.widget.ScrollView;

public class ScrollToViewTask implements Runnable {
    public final ScrollView scrollView;
    public final View target;
    public final int id;
    public final boolean smooth;

    public ScrollToViewTask(ScrollView scrollView, View target, int id, boolean smooth) {
        this.scrollView = scrollView;
        this.target = target;
        this.id = id;
        this.smooth = smooth;
    }

    @Override
    public void run() {
        if (smooth) scrollView.smoothScrollTo(0, target.getTop());
        else scrollView.scrollTo(0, target.getTop());
    }
}
