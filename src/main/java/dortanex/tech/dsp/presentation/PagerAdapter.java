/*
 * Supplies a RecyclerView with one full-size TextView per PageItem, showing that ad's link as
 * text. Every view it creates shares the single click listener passed in.
 */
package dortanex.tech.dsp.presentation;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dortanex.tech.dsp.presentation.ads.PageItem;

public class PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given rather than copied, so getItemCount follows the caller's list as it grows.
     */
    private final ArrayList<PageItem> pages;
    private final View.OnClickListener listener;

    public PagerAdapter(ArrayList<PageItem> pages, View.OnClickListener listener) {
        this.pages = pages;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // The listener is attached once per created view, not per bind, so it is never told a
        // position. The activity's page listener looks up the current ad at click time instead.
        view.setOnClickListener(listener);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(pages.get(position).ad.getLink());
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
