package core;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.gms.internal.consent_sdk.d7_2;

import vr.development.spring.wallpapers.hd.MainActivity;

/**
 * 0 consent check, then ads when they may be requested; 1 ends the back-press window; 2 starts the
 * ad SDK.
 */
public class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int id;

    public MainActivityTask(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                // Any other status leaves ads uninitialised on this run.
                int status = ((a3_2) ((d7_2) c_2.c(activity).h).c()).b();
                // 1: consent not required, 3: obtained
                if (status == 1 || status == 3) activity.initializeAds();
                break;
            case 1:
                // Ends the window in which a second back press counts as the second of two.
                activity.backPressedOnce = false;
                break;
            case 2:
                MobileAds.initialize(activity);
                break;
        }
    }
}
