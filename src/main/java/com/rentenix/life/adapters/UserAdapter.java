/*
 * Shows Hobbies entries as text rows, with an admin marker shown only when an entry's isAdmin flag
 * is set, and opens a user profile screen when a row is tapped. onCreateViewHolder inflates
 * item_text_view into a View_holder, which binds its views through ButterKnife and sets the font.
 * onBindViewHolder then fills that holder from the list entry at its position.
 */
package com.rentenix.life.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentenix.life.R;
import com.rentenix.life.activties.OtherUserProfileActivity;
import com.rentenix.life.model.Hobbies;
import com.rentenix.life.utils.AppGlobal;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.View_holder> {
    private Context mContext;
    private List<Hobbies> list;

    public UserAdapter(Context context, List<Hobbies> list) {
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
        // Visibility is set in both branches because holders are recycled, so without the GONE
        // branch a reused row would keep the marker from an earlier admin entry.
        if (list.get(position).isAdmin) {
            holder.tvAdmin.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdmin.setVisibility(View.GONE);
        }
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
                    // The position is read at click time, so the profile opened matches the row's
                    // current place in the list, and the entry's id is sent under the userId
                    // extra.
                    mContext.startActivity(new Intent(mContext, OtherUserProfileActivity.class).putExtra("userId", list.get(getAdapterPosition()).id));
                }
            });
        }
    }


}
