// Stand-in for the Mobile Ads SDK's banner view base. There is no ad server: every load reports
// failure (no fill, code 3) to its listener on the main thread.
package b5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class l_2 extends FrameLayout {
    public AdListener adListener;
    public i adSize;
    public String adUnitId;
    public h_2 request;

    public l_2(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdSize(i size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void b(h_2 adRequest) {
        request = adRequest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(3);
        });
    }
}
