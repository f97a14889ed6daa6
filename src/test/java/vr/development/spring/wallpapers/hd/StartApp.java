/*
 * Prints, instead of asserting, what the main screen shows against the local server: the title,
 * each page's order argument and query url with one line per laid-out tile, then every drawer
 * item's title.
 */
package vr.development.spring.wallpapers.hd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.ImageUrls;
import core.WallpapersFragment;

import org.junit.Test;

// Starts the app in its host for a person (mvn -q test -Dtest=StartApp) and prints the main screen.
public class StartApp extends AppTest {
    @Test
    public void printMainScreen() throws Exception {
        MainActivity activity = start();
        System.out.println("title: " + activity.titleView.getText());
        for (WallpapersFragment page : pages(activity)) {
            System.out.println("page " + page.requireArguments().getString("order") + " (" + page.apiUrl + "):");
            for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
                View tile = page.recyclerView.getChildAt(i);
                // A tile's child index can differ from its adapter position, so the item is looked
                // up by position; image items print author and url, anything else prints its
                // empty-state title.
                Object item = page.items.get(page.recyclerView.getChildAdapterPosition(tile));
                System.out.println("  tile " + (item instanceof ImageUrls
                        ? "by " + tile.getContentDescription() + ": " + ((ImageUrls) item).url
                        : ((TextView) tile.findViewById(R.id.empty_title)).getText()));
            }
        }
        for (int i = 0; i < activity.navigationView.getMenu().size(); i++) {
            System.out.println("drawer item: " + activity.navigationView.getMenu().getItem(i).getTitle());
        }
    }
}
