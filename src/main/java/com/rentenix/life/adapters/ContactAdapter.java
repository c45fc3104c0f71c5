/*
 * Lists phone contacts as RecyclerView rows and decides what a tap does from two things: whether
 * the contact has an app account, and whether the screen is picking group members. Each SyncNumber
 * row shows a name, a label (invite, blocked or mobile) and either the number or a status line.
 * Selected rows get a highlight colour. In group mode a tap only toggles isSelected, and
 * getSelected later collects the chosen user ids. The constructor's list is kept by reference, so
 * notifyAdapter and the animateTo passes also change the caller's list.
 */
package com.rentenix.life.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentenix.life.R;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.model.SyncNumber;
import com.rentenix.life.utils.AppGlobal;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's list as soon as the adapter exists.
     */
    private List<SyncNumber> data = new ArrayList<>();
    /**
     * Starts as the constructor's context and is replaced by the RecyclerView's context in
     * onCreateViewHolder. Binding and click code use whichever was set last.
     */
    private Context mContext;
    /**
     * When true, taps toggle selection instead of opening a chat or sending an invite.
     */
    private boolean isGroup;

    public ContactAdapter(Context activity, List<SyncNumber> contacts, boolean isGroup) {
        data = contacts;
        mContext = activity;
        this.isGroup = isGroup;
    }

    @Override
    public ContactAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact, parent, false);
        return new ContactAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactAdapter.ViewHolder holder, final int position) {
        SyncNumber modelClass = data.get(position);
        holder.tvUserName.setText(modelClass.name);
        // Both branches below overwrite this text. The concatenation turns the number into a
        // string whatever its type.
        holder.tvMessage.setText(""+modelClass.number);

        // The colour follows isSelected, which group-mode taps flip. Both branches set a colour so
        // that a recycled row drops an earlier highlight.
        if (modelClass.isSelected)
            holder.tvUserName.setTextColor(ContextCompat.getColor(mContext, R.color.orange_color));
        else
            holder.tvUserName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        // The picture is set before the branch so that a row without an account, or without an
        // image, does not keep a recycled row's picture.
        holder.dvUserPic.setImageURI(Uri.parse("" + ""));
        // A null userId marks a contact with no app account. The row then offers an invite and
        // shows the raw number.
        if (modelClass.userId == null) {
            holder.tvMessageTime.setText(mContext.getString(R.string.invite));
            holder.tvMessage.setText(modelClass.number);
        } else {
            // Only a non-empty image replaces the picture set above.
            if (modelClass.image != null && !modelClass.image.equals("")) {
                holder.dvUserPic.setImageURI(Uri.parse("" + modelClass.image));
            }
            // Blocked rows are labelled here and also ignore taps in the ViewHolder.
            if (data.get(position).isBlocked)
                holder.tvMessageTime.setText(mContext.getString(R.string.blocked));
            else
                holder.tvMessageTime.setText(mContext.getString(R.string.mobile));
            // A missing or empty status falls back to the using_life string.
            if (modelClass.status!=null && !modelClass.status.equals(""))
                holder.tvMessage.setText(modelClass.status);
            else
                holder.tvMessage.setText(mContext.getString(R.string.using_life));
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Collects the userId of each selected row in list order. Group-mode callers read it after the
     * user has toggled rows.
     */
    public List<String> getSelected() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected)
                strings.add(data.get(i).userId);
        }
        return strings;
    }

    /**
     * Refills the held list in place rather than swapping the reference, so the list passed to the
     * constructor changes too. The full notify then redraws every row.
     */
    public void notifyAdapter(List<SyncNumber> d) {
        data.clear();
        data.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // Removes a data item from the adapter.
    public SyncNumber removeItem(int position) {
        final SyncNumber model = data.remove(position);
        // Notifying after the list has changed keeps RecyclerView's count in step with
        // getItemCount.
        notifyItemRemoved(position);
        return model;
    }

    // Adds a data item to the adapter.
    public void addItem(int position, SyncNumber model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    // Moves an item in the adapter from one position to another.
    public void moveItem(int fromPosition, int toPosition) {
        final SyncNumber model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    // Animates the adapter when data set changes.
    public void animateTo(List<SyncNumber> models) {
        // The order matters: removals leave only rows that stay, additions insert the missing
        // rows, and moves then fix the order. Matching uses SyncNumber.equals. Example: data [A,
        // B, C] and new [C, A, D]. Removal drops B, giving [A, C]. Addition puts D at 2, giving
        // [A, C, D]. The move pass shifts A from 0 to 1, giving [C, A, D].
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    // Removes anything that's no longer in the data set from the adapter.
    private void applyAndAnimateRemovals(List<SyncNumber> newModels) {
        // Walking backwards lets removeItem shift the later rows without skipping an index that is
        // still to be checked.
        for (int i = data.size() - 1; i >= 0; i--) {
            final SyncNumber model = data.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    // Adds anything that's new to the data set to the adapter.
    private void applyAndAnimateAdditions(List<SyncNumber> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final SyncNumber model = newModels.get(i);
            // Every new-list item before i is already in data at this point. If the new list has
            // no duplicates, i never exceeds data.size(), so the insert index is valid.
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    // Performs an animated move on any item whose position has changed in the data set.
    private void applyAndAnimateMovedItems(List<SyncNumber> newModels) {
        // Once the first two passes have run, filling positions from the end means every index
        // above toPosition already holds its final row. So fromPosition is below toPosition and
        // each move leaves that finished tail alone.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final SyncNumber model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


    /**
     * Caches the row's views, applies the shared regular typeface and decides what a tap does from
     * the row's current adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView dvUserPic;
        TextView tvUserName, tvMessageTime, tvMessage, tvMessageCount;

        public ViewHolder(View itemView) {
            super(itemView);
            dvUserPic = (SimpleDraweeView) itemView.findViewById(R.id.dvUserPic);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvMessageTime = (TextView) itemView.findViewById(R.id.tvMessageTime);
            tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
            tvMessageCount = (TextView) itemView.findViewById(R.id.tvMessageCount);
            tvUserName.setTypeface(AppGlobal.regular);
            tvMessageTime.setTypeface(AppGlobal.regular);
            tvMessage.setTypeface(AppGlobal.regular);
            tvMessageCount.setTypeface(AppGlobal.regular);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // a row being removed or rebound has no position
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // Blocked rows ignore taps entirely.
                    if (!data.get(getAdapterPosition()).isBlocked) {
                        // An account holder outside group mode opens a one-to-one chat that
                        // carries the row's name, image and userId.
                        if (data.get(getAdapterPosition()).userId != null && !isGroup) {
                            mContext.startActivity(new Intent(mContext, ChatActivity1.class).putExtra("name", data.get(getAdapterPosition()).name).putExtra("image", data.get(getAdapterPosition()).image).putExtra("userId", data.get(getAdapterPosition()).userId));
                        } else {
                            if (!isGroup) {
                                // A contact without an account, outside group mode, gets an SMS
                                // compose screen with an invite text that links to this app's
                                // store page.
                                Intent sendIntent = new Intent("android.intent.action.VIEW");
                                sendIntent.setData(Uri.parse("sms:"));
                                // The package name is read through an Activity cast, so this
                                // branch needs the context set by onCreateViewHolder to be an
                                // Activity.
                                String invitetext = "Check out Lifeapp Messanger for your smartphone. Download it today from"
                                        + "https://play.google.com/store/apps/details?id=" + ((Activity) mContext).getPackageName();
                                sendIntent.putExtra("sms_body", invitetext);
                                mContext.startActivity(sendIntent);
                            } else {
                                // In group mode a tap flips selection for any unblocked row, with
                                // or without an account. The full refresh then recolours the name.
                                data.get(getAdapterPosition()).isSelected=!data.get(getAdapterPosition()).isSelected;
                                notifyDataSetChanged();
                            }

                        }
                    }
                }
            });
        }
    }
}
