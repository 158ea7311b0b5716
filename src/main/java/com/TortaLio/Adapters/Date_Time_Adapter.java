/*
 * Shows a list of strings, one per date_time_item row, by writing each string into the row's
 * Selected_item text view; rows have no click handling. The caller's list is held by reference, so
 * changes to it appear after AddListItemToAdapter calls notifyDataSetChanged.
 */
package com.TortaLio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TortaLio.R;

import java.util.ArrayList;

public class Date_Time_Adapter extends BaseAdapter {

    Context context;
    ArrayList<String> Dates_Times_List;
    Fragment fragment;
    Holder holder;
    View view;


    public Date_Time_Adapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.Dates_Times_List = list;
    }


    @Override
    public int getCount() {
        return Dates_Times_List.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        this.view = view;
        // A null convertView means a fresh row must be inflated and its Holder attached as the
        // tag. Otherwise the Holder from the earlier inflation is reused, which avoids repeating
        // the findViewById lookups.
        if (this.view == null){
            this.view =  LayoutInflater.from(context).inflate(R.layout.date_time_item, null);
            holder = new Holder(this.view);
            this.view.setTag(holder);

        }
        else {
            holder = (Holder) view.getTag();
        }

        holder.Available_DT.setText(Dates_Times_List.get(i));


        return this.view;
    }

    public void AddListItemToAdapter() {
        notifyDataSetChanged();
    }

    public class Holder {
        private View view;
        private TextView Available_DT;

        public Holder(View view) {

            this.view = view;
            Available_DT = view.findViewById(R.id.Selected_item);;
        }
    }

}
