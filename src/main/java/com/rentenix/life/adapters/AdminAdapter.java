/*
 * Shows a list of Hobbies as rows of text, each with an admin marker that is shown or hidden from
 * the item's isAdmin flag. Tapping a row flips that flag in the held list and redraws every row,
 * so the list itself holds the selection. getSelected and getUnSelected read that state back as
 * JSON arrays of the ids of flagged or unflagged items.
 */
package com.rentenix.life.adapters;

import android.content.Context;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdminAdapter extends RecyclerView.Adapter<AdminAdapter.View_holder> {

    private Context mContext;
    /**
     * The caller's list is held by reference, so flag changes made by taps land in the same
     * Hobbies objects the caller holds.
     */
    private List<Hobbies> list;


    public AdminAdapter(Context context, List<Hobbies> lists) {
        this.mContext = context;
        this.list = lists;
    }

    @Override
    public View_holder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View v = layoutInflater.inflate(R.layout.item_text_view, viewGroup, false);
        return new View_holder(v);
    }

    @Override
    public void onBindViewHolder(View_holder holder, final int position) {
        holder.tvInvetigator.setText(list.get(position).hobby);
        // Both branches are needed because a recycled holder keeps the visibility from its last
        // bind. GONE also frees the marker's space.
        if (list.get(position).isAdmin) {
            holder.tvAdmin.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdmin.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the list in order, so the JSON keeps list order. For example, items a (admin), b and c
     * (admin) give ["b"] here and ["a","c"] from getSelected. An empty list gives "[]".
     */
    public String getUnSelected() {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isAdmin) {
                stringList.add(list.get(i).id);
            }
        }
        Gson gson = new Gson();
        return gson.toJson(stringList);
    }

    public String getSelected() {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isAdmin) {
                stringList.add(list.get(i).id);
            }
        }
        Gson gson = new Gson();
        return gson.toJson(stringList);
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
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Flips the flag on the item under the tapped row, then redraws all
                            // rows so the marker follows the new value.
                            list.get(getAdapterPosition()).isAdmin = !list.get(getAdapterPosition()).isAdmin;
                            notifyDataSetChanged();
                        }
                    });
        }
    }
}
