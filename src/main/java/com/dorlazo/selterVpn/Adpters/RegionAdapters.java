/*
 * Shows a list of ServerItem objects as rows titled with a country name taken from each item's
 * two-letter code, and reports taps to a RegionSelectedListener. The list starts out null and is
 * filled by setRegions, which copies the given items and asks the RecyclerView to redraw; until
 * then the count is zero and nothing is bound. onCreateViewHolder inflates region_list_item into a
 * ViewHolder whose title field ButterKnife fills. onBindViewHolder passes each holder to
 * bindRegion, which sets the title and a fresh click listener.
 */
package com.dorlazo.selterVpn.Adpters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.northghost.caketube.pojo.ServerItem;
import com.dorlazo.selterVpn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed to its own ViewHolder, so onBindViewHolder gets that type directly and needs no cast.
 */
public class RegionAdapters extends RecyclerView.Adapter<RegionAdapters.ViewHolder> {

        /**
         * Null until the first setRegions call. After that it is a list owned by the adapter and
         * replaced as a whole on each call.
         */
        private List<ServerItem> regions;

        private final RegionSelectedListener listener;


        /**
         * Takes only the listener, and the data arrives later through setRegions.
         */
        public RegionAdapters(RegionSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public RegionAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRegionViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RegionAdapters.ViewHolder holder, int position) {
            bindRegion(holder, position);
        }

        public ViewHolder createRegionViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_item, parent, false));
        }

        /**
         * The position argument is not used. The row index is read from holder.getAdapterPosition() and kept in pos
         * for the click handler.
         */
        public void bindRegion(final ViewHolder holder, final int position) {
            final int pos = holder.getAdapterPosition();
            // A null country or a code with no case below shows "unknown(code)", so a recycled row
            // never keeps the text it showed before.
            if (regions.get(pos).getCountry()  != null) {
                // The String switch matches exactly and is case-sensitive, so "jp" gives Japan
                // while "JP" or "pl" fall to default, for example unknown(pl). The names match the
                // table in CountryAdapter.bindCountry, which also sets flags, so a new code
                // belongs in both.
                switch (regions.get(pos).getCountry()){
                    case "no" :
                        holder.regionTitle.setText("Norway");
                        break;
                    case "de" :
                        holder.regionTitle.setText("Germany");
                        break;
                    case "hk" :
                        holder.regionTitle.setText("Hong Kong");
                        break;
                    case "ru" :
                        holder.regionTitle.setText("Russia");
                        break;
                    case "ch" :
                        holder.regionTitle.setText("Switzerland");
                        break;
                    case "in" :
                        holder.regionTitle.setText("India");
                        break;
                    case "jp" :
                        holder.regionTitle.setText("Japan");
                        break;
                    case "dk" :
                        holder.regionTitle.setText( "Kingdom Of Denmark");
                        break;
                    case "mx" :
                        holder.regionTitle.setText( "Maxico");
                        break;
                    case "it" :
                        holder.regionTitle.setText( "Italy");
                        break;
                    case "fr" :
                        holder.regionTitle.setText( "France_Paris");
                        break;
                    case "ua" :
                        holder.regionTitle.setText( "Ukraine");
                        break;
                    case "es" :
                        holder.regionTitle.setText( "Spain");
                        break;
                    case "br" :
                        holder.regionTitle.setText( "Brazil");
                        break;
                    case "se" :
                        holder.regionTitle.setText( "Sweden");
                        break;
                    case "sg" :
                        holder.regionTitle.setText( "Singapore");
                        break;
                    case "au" :
                        holder.regionTitle.setText( "Australia");
                        break;
                    case "cz" :
                        holder.regionTitle.setText( "Czeach Republic");
                        break;
                    case "gb" :
                        holder.regionTitle.setText( "Great Britan");
                        break;
                    case "ie" :
                        holder.regionTitle.setText( "Ireland");
                        break;
                    case "us" :
                        holder.regionTitle.setText( "America");
                        break;
                    case "tr" :
                        holder.regionTitle.setText( "Turkey");
                        break;
                    case "nl" :
                        holder.regionTitle.setText( "Netherland");
                        break;
                    case "ca" :
                        holder.regionTitle.setText( "Canada");
                        break;
                    default:
                        holder.regionTitle.setText("unknown(" + regions.get(pos).getCountry() + ")");
                        break;
                }
            }
            else{
                holder.regionTitle.setText("unknown(null)");
            }
            // The listener is replaced on every bind, so a recycled view never reports its earlier
            // row. The item is looked up again through holder.getAdapterPosition() at click time, while pos is the
            // value captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the list is being updated the position is unknown, and the tap is
                    // dropped.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onRegionSelected(regions.get(holder.getAdapterPosition()), pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against the null list before setRegions, so an adapter attached early just
            // shows no rows.
            return regions != null ? regions.size() : 0;
        }

        /**
         * Copies into a new ArrayList, so later changes to the caller's list do not reach the
         * adapter until setRegions runs again. ArrayList.addAll throws on a null argument, so the
         * input must be a list, possibly empty. notifyDataSetChanged then rebinds every visible
         * row against the new data.
         */
        public void setRegions(List<ServerItem> serverItems) {
            regions = new ArrayList<>();
            regions.addAll(serverItems);
            notifyDataSetChanged();
        }


    /**
     * Static, so it holds no reference to the adapter. ButterKnife.bind runs the generated
     * RegionAdapters$ViewHolder_ViewBinding, which assigns regionTitle directly, so that field
     * cannot be private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.region_title)
        TextView regionTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called from a row's click listener with the item at the row's click-time position and the
     * index captured when the row was bound. These agree unless rows moved without a rebind.
     */
    public interface RegionSelectedListener {
        void onRegionSelected(final ServerItem region, int pos);
    }
}
