/*
 * Builds the search query from "sharedpref" when its view is created, then fetches on a worker
 * thread only if the list is still empty, so a recreated view reuses earlier results. The worker
 * gathers ImageUrls, or a single EmptyStateItem when offline or when nothing came back. It posts
 * them to the main thread, where the items list is replaced and the adapter refreshed.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

import vr.development.spring.wallpapers.hd.R;

/**
 * A page of wallpapers: the grid is filled on a background thread from the image search API, for
 * the default search word, the safe mode and the page's order.
 */
public class WallpapersFragment extends Fragment implements Runnable {
    /**
     * Belongs to the fragment rather than its view, and is the same list FavoritesAdapter renders.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView recyclerView;
    public String apiUrl;
    public Context context;

    public static WallpapersFragment newInstance(String order) {
        WallpapersFragment fragment = new WallpapersFragment();
        Bundle args = new Bundle();
        args.putString("order", order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireContext().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
        String word = sp.getString("DefaultWord", getResources().getStringArray(R.array.search_words)[0]);
        // With the word "spring", safe mode 1 and order "latest", the suffix is
        // ?q=spring&safesearch=true&order=latest; the base is a saved "apiUrl" or the api_url
        // string.
        apiUrl = sp.getString("apiUrl", getString(R.string.api_url)) + "?q=" + URLEncoder.encode(word)
                + "&safesearch=" + (sp.getInt("safeModeId", 0) == 1) + "&order=" + requireArguments().getString("order");
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(context, sp.getInt("spanCount", 2)));
        recyclerView.setAdapter(new FavoritesAdapter(items, (AppCompatActivity) requireActivity(), recyclerView));
        if (items.isEmpty()) new Thread(this).start();
        return recyclerView;
    }

    // background thread: asks the image search, then shows the result on the main thread
    @Override
    public void run() {
        ArrayList found = new ArrayList<>();
        if (!GridUtils.isOnline(context)) {
            found.add(new EmptyStateItem(R.drawable.no_internet, Gravity.CENTER, "No internet connection",
                    "You're offline. Check mobile data or Wi-Fi and try again."));
        } else {
            try (InputStream in = new URL(apiUrl).openStream()) {
                // The \A delimiter makes the Scanner return the whole response as one token, which
                // is then parsed for the "hits" array.
                JSONArray hits = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("hits");
                for (int i = 0; i < hits.length(); i++) {
                    JSONObject hit = hits.getJSONObject(i);
                    // i % 10 + 1 cycles 1 to 10 through the palette: hit 12 gets 3, the third
                    // colour.
                    found.add(new ImageUrls(hit.getString("largeImageURL"), hit.getString("user"), hit.getString("pageURL"), GridUtils.placeholderColor(i % 10 + 1)));
                }
            } catch (Exception e) {
                // On any failure the error is logged, and hits added before it are kept.
                android.util.Log.e("WallpapersFragment", "Image search failed", e);
            }
            // Also reached when the search fails before any hit or returns none, so the grid
            // always gets at least one item.
            if (found.isEmpty()) {
                found.add(new EmptyStateItem(R.drawable.no_fav, Gravity.CENTER, "No images found", "Try another search in the settings."));
            }
        }
        // Networking runs on the worker thread, but the list and views are changed only on the
        // main thread, hence the post.
        new Handler(Looper.getMainLooper()).post(() -> {
            items.clear();
            items.addAll(found);
            // an empty state takes the whole row
            if (!(found.get(0) instanceof ImageUrls)) ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(1);
            recyclerView.getAdapter().notifyDataSetChanged();
        });
    }
}
