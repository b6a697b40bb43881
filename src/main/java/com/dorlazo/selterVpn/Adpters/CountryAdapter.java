/*
 * Turns a list of ServerItem objects into RecyclerView rows, each showing a country name and flag
 * picked from the item's two-letter country code. The RecyclerView calls onCreateViewHolder, which
 * inflates custome_countrys into a CountryViewHolder. It then calls onBindViewHolder, which casts
 * the holder and hands it to bindCountry. One click listener from the caller serves every row, and
 * bindCountry stores the row's position as a tag on the row's container so that listener can tell
 * rows apart. The list is read on every bind and count, so it has to stay in step with what the
 * RecyclerView was last told.
 */
package com.dorlazo.selterVpn.Adpters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.northghost.caketube.pojo.ServerItem;
import com.dorlazo.selterVpn.R;

import java.util.List;

/**
 * Extends the raw Adapter type, so onBindViewHolder receives a plain ViewHolder and must cast it.
 * The cast holds because onCreateViewHolder only ever creates CountryViewHolder instances.
 */
public class CountryAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given, not copied, so changes the caller makes to this list show up on the next
     * bind or count.
     */
    List<ServerItem> items;
    /**
     * Attached to every row's container. It can read the Integer tag set in bindCountry to learn
     * which row was tapped.
     */
    View.OnClickListener clickListener;
    /**
     * Used only to reach the resources that hold the flag drawables.
     */
    Context context;

    public CountryAdapter(Context context, List<ServerItem> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public CountryAdapter.CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCountryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCountry((CountryViewHolder) holder, position);
    }

    public CountryViewHolder createCountryViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's root take its layout parameters from it.
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_countrys, parent, false));
    }

    public void bindCountry(CountryViewHolder holder, int position) {
        final ServerItem item = items.get(position);


        // The tag is the position at bind time, boxed as an Integer, and it changes only when the
        // row is bound again. For the third row the listener would read 2 from v.getTag().
        holder.container.setTag(Integer.valueOf(position));
        holder.container.setOnClickListener(clickListener);
        // A null country or a code with no case shows "unknown(code)" and clears the flag, so a
        // recycled row never keeps its previous name and flag.
        if (item.getCountry()  != null) {
        // Java's String switch compares with equals, so codes must match exactly in lower case.
        // "de" gives Germany with its flag, while "DE" falls to default and shows unknown(DE).
        // RegionAdapters.bindRegion keeps its own copy of the same code-to-name table without
        // flags, so a new country needs a case in both.
        switch (items.get(position).getCountry()) {
            case "no":
                holder.countryName.setText("Norway");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.norway));
                break;
            case "de":
                holder.countryName.setText("Germany");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.germany));
                break;
            case "hk":
                holder.countryName.setText("Hong Kong");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.hong_kong));
                break;
            case "ru":
                holder.countryName.setText("Russia");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.russia));
                break;
            case "ch":
                holder.countryName.setText("Switzerland");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.switzerland));
                break;
            case "in":
                holder.countryName.setText("India");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.india));
                break;
            case "jp":
                holder.countryName.setText("Japan");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.japan));
                break;
            case "dk" :
                holder.countryName.setText( "Kingdom Of Denmark");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.kingdom_of_denmark));
                break;
            case "mx" :
                holder.countryName.setText( "Maxico");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.maxico));
                break;
            case "it" :
                holder.countryName.setText( "Italy");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.italy));
                break;
            case "fr" :
                holder.countryName.setText( "France_Paris");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.france_paris));
                break;
            case "ua" :
                holder.countryName.setText( "Ukraine");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.ukraine));
                break;
            case "es" :
                holder.countryName.setText( "Spain");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.spain));
                break;
            case "br" :
                holder.countryName.setText( "Brazil");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.brazil));
                break;
            case "se" :
                holder.countryName.setText( "Sweden");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.sweden));
                break;
            case "sg" :
                holder.countryName.setText( "Singapore");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.singapore));
                break;
            case "au" :
                holder.countryName.setText("Australia");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.australia));
                break;
            case "cz" :
                holder.countryName.setText( "Czeach Republic");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.czeach_republic));
                break;
            case "gb" :
                holder.countryName.setText( "Great Britan");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.great_britan));
                break;
            case "ie" :
                holder.countryName.setText( "Ireland");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.ireland));
                break;
            case "us" :
                holder.countryName.setText( "America");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.america));
                break;
            case "tr" :
                holder.countryName.setText( "Turkey");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.turkey));
                break;
            case "nl" :
                holder.countryName.setText( "Netherland");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.netherland));
                break;
            case "ca" :
                holder.countryName.setText( "Canada");
                holder.flag.setImageDrawable(context.getResources().getDrawable(R.drawable.canada));
                break;
            default:
                holder.countryName.setText("unknown(" + item.getCountry() + ")");
                holder.flag.setImageDrawable(null);
                break;
        }
        }
        else{
            holder.countryName.setText("unknown(null)");
            holder.flag.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size. The list given to the constructor is read here without a
        // null check, so it must not be null.
        return items.size();
    }

    /**
     * Looks up the three child views once per inflated row, so each bind only sets text, image,
     * tag and listener.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView flag;
        public TextView countryName;
        public LinearLayout container;

        public CountryViewHolder(View view) {
            super(view);
            flag = (ImageView) view.findViewById(R.id.ivCountry);
            countryName = (TextView) view.findViewById(R.id.tvCountryName);
            // The container, not the whole itemView, receives the tag and click listener in
            // bindCountry.
            container = (LinearLayout) view.findViewById(R.id.llMain);
        }


    }
}
