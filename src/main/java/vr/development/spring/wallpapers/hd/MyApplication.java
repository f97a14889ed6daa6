package vr.development.spring.wallpapers.hd;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.HashSet;

import l1.a_2;

import m4.e_2;
import m4.g_2;
import m4.h_2;

import callbacks.StartupTask;

public class MyApplication extends Application {
    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // multidex installation
        HashSet installedPaths = a_2.a;
        Log.i("MultiDex", "Installing application");
        if (a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            return;
        }
        try {
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = getApplicationInfo();
            } catch (RuntimeException e) {
                Log.w("MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e);
                applicationInfo = null;
            }
            // Test contexts have no ApplicationInfo, so the install step is skipped instead of
            // failing.
            if (applicationInfo == null) {
                Log.i("MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }
            a_2.b(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            // Failing here stops app startup; otherwise classes from the secondary dex files would
            // fail later with harder errors.
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }
        Log.i("MultiDex", "install done");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        //  -----------  imageloader  ----------------
        {
            g_2 builder = new g_2(this);
            builder.c = e_2.ALWAYS;
            // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory for the
            // image loader.
            builder.a = Bitmap.Config.RGB_565;
            h_2 config = new h_2(builder);
            try {
                // If setting up the image loader fails, the error is printed and the app keeps
                // starting up.
                x3.a_2.f(this, config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // background startup work
        new Thread(new StartupTask(1, this)).start();
        //  --------  end   ----------------
    }

}
