/*
 * RecyclerView adapter over PreferenceList's main list, which it shares with MainActivity. Each
 * row's layout resource id is its view type, and its title resource id is its stable id. Header
 * layouts get a HolderHeader. Item and switch layouts both get a HolderItem that reports taps to
 * the shared click listener.
 */
package com.bridazo.pagt.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.best.adv.wall.app002A.R;
import com.bridazo.pagt.data.OnItemClickListener;
import com.bridazo.pagt.model.ListItem;
import com.bridazo.pagt.ui.holder.BaseHolder;
import com.bridazo.pagt.ui.holder.HolderHeader;
import com.bridazo.pagt.ui.holder.HolderItem;

import java.util.List;

public class PreferenceAdapter extends RecyclerView.Adapter {

    /**
     * The same List object as PreferenceList.getMainList(). MainActivity edits it through
     * getItems().
     */
    private List<ListItem> items;
    private OnItemClickListener<HolderItem> clickListener;

    public PreferenceAdapter(List<ListItem> data, OnItemClickListener<HolderItem> clickListener) {
        items = data;
        this.clickListener = clickListener;
        // With stable ids, two rows with the same title id in the list would clash.
        setHasStableIds(true);
    }

    public List<ListItem> getItems() { return items; }

    @Override
    public long getItemId(int position) {
        // The title resource id fits in a long and differs for each row built by PreferenceList.
        return items.get(position).getTitle();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, and createHolder inflates it directly.
        return items.get(position).getLayout();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case R.layout.preference_header:
                return new HolderHeader(inflater.inflate(viewType, parent, false));

            case R.layout.preference_item:
            case R.layout.preference_switch:
                // Item and switch rows share HolderItem, so MainActivity tells them apart by
                // title, not by holder class.
                return new HolderItem(inflater.inflate(viewType, parent, false), clickListener);

            // Any other view type returns null.
            default: return null;
        }
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The position is passed along with the row, so the holder gets both.
        holder.bind(items.get(position), position);
    }
}
