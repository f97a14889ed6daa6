/*
 * Callers fill the public fields and then call show(). show() stacks a ViewPager, which uses this
 * object as its adapter, under the overlay view in a FrameLayout and shows it in a black,
 * title-less Dialog. Each page is a SimpleDraweeView created on demand for one url and removed
 * when the pager drops it.
 */
package vr.development.spring.wallpapers.hd.ImageViewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Opens a full-screen dialog: a pager of the images with the viewer's overlay above it. It is the
 * pager's adapter too.
 */
public class ImageViewerLauncher extends PagerAdapter {
    public final Context context;
    public final ArrayList<String> urls;
    public ImageViewerView viewerView;
    public int startPosition;
    public ViewPager.OnPageChangeListener changeHandler;
    public DialogInterface.OnDismissListener dismissHandler;
    public boolean hideStatusBar;

    public ImageViewerLauncher(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void show() {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(this);
        // setCurrentItem runs before the change listener is added, so the start page triggers no
        // onPageSelected and the overlay must already describe it.
        pager.setCurrentItem(startPosition);
        pager.addOnPageChangeListener(changeHandler);
        FrameLayout root = new FrameLayout(context);
        root.addView(pager);
        // Added after the pager, so the overlay draws on top of the images.
        root.addView(viewerView);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(root);
        dialog.setOnDismissListener(dismissHandler);
        if (hideStatusBar) dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity decides the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        image.setImageURI(urls.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
