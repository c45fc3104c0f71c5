/*
 * Shows Hobbies entries as tappable rows that toggle a selection, and joins the selected names for
 * the caller. A tap flips isSelected on the shared list entry and rebinds every row.
 * onBindViewHolder colors each row by that flag, and getSelected later reads the same flags.
 */
package com.rentenix.life.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentenix.life.R;
import com.rentenix.life.model.Hobbies;
import com.rentenix.life.utils.AppGlobal;

import java.util.List;

public class VendorTextAdapter extends RecyclerView.Adapter<VendorTextAdapter.View_holder> {
    private Context mContext;
    private List<Hobbies> list;

    public VendorTextAdapter(Context context, List<Hobbies> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public View_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_text_view, parent, false);//Inflating the layout
        return new View_holder(v);
    }

    @Override
    public void onBindViewHolder(View_holder holder, final int position) {
        holder.tvInvetigator.setText(list.get(position).hobby);
        // Color is set in both branches so that a recycled holder never keeps the orange of an
        // earlier selected entry.
        if (list.get(position).isSelected) {
            holder.tvInvetigator.setTextColor(ContextCompat.getColor(mContext, R.color.orange_color));
        } else {
            holder.tvInvetigator.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        }

        // The shared row layout also holds the admin marker, which this list hides on every bind.
        holder.tvAdmin.setVisibility(View.GONE);

    }

    /**
     * Joins selected hobby names in list order with commas and no spaces; for A selected, B not, C
     * selected the result is "A,C".
     */
    public String getSelected() {
        String strings = "";

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected) {
                if (strings.equals("")) {
                    strings = list.get(i).hobby;
                } else {
                    strings = strings + "," + list.get(i).hobby;
                }
            }
        }
        return strings;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class View_holder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvInvetigator)
        TextView tvInvetigator;
        @Bind(R.id.tvAdmin)
        TextView tvAdmin;


        public View_holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvInvetigator.setTypeface(AppGlobal.regular);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag lives on the list entry, so the choice survives recycling and is
                    // what getSelected reports.
                    list.get(getAdapterPosition()).isSelected = !list.get(getAdapterPosition()).isSelected;

                    notifyDataSetChanged();
                }
            });
        }
    }


}
