/*
 * Shows a list of POI search results, each row giving the area name and the snippet, and passes a
 * tapped row's POI to a listener. The list can be replaced through setData or emptied in place
 * through setCleanData, and each is followed by a full refresh.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.bralaren.direktwetter.R;

import java.util.ArrayList;

public class AmapAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    private AddressAdapter.ItemAddressListener listener;
    private ArrayList<PoiItem> poiItems;
    /**
     * The list is held by reference, not copied, so later changes the caller makes show up here
     * after a refresh.
     */
    public AmapAddressAdapter(Context context, AddressAdapter.ItemAddressListener listener, ArrayList<PoiItem> poiItems) {
        this.context = context;
        this.listener = listener;
        this.poiItems = poiItems;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = layoutInflater.inflate(R.layout.address_text_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.primaryAddress.setText(poiItems.get(position).getAdName());
        viewHolder.secondaryAddress.setText(poiItems.get(position).getSnippet());

        viewHolder.itemView.setOnClickListener(v -> {
            // The second argument is always null. The POI is read at click time using the position
            // captured when the row was bound.
            listener.select(v, null, poiItems.get(position));
        });
    }

    public void setData(ArrayList<PoiItem> poiItems) {
        this.poiItems = poiItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return poiItems == null ? 0 : poiItems.size();
    }

    public void setCleanData() {
        if(poiItems != null) {
            // This clears the caller's own list instance, so whoever passed the list in also sees
            // it emptied.
            poiItems.clear();
            notifyDataSetChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.primary_address)
        TextView primaryAddress;

        @BindView(R.id.secondary_address)
        TextView secondaryAddress;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
