// Stand-in for the Mobile Ads SDK's banner view.
package b5;

import android.content.Context;

public final class j_2 extends l_2 {
    public j_2(Context context) {
        super(context);
    }
}
