/*
 * Shows the chat list, one row per User, with name, a preview of the last message, its time, an
 * unread badge and a picture. The preview and badge depend on values in Prefs stored under keys
 * built from the user's _id. Tapping an unblocked row opens a one-to-one or group chat screen.
 * Long-pressing an unblocked one-to-one row asks to block that user, which sends the blockFriend
 * request with status BLOCK. animateTo reshapes the held list to match a new one through
 * fine-grained remove, insert and move notifications.
 */
package com.rentenix.life.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.chat.GroupChatActivity1;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.model.User;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.GeneralFunctions;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragmentRecyclerAdapter extends RecyclerView.Adapter<ChatFragmentRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private
    List<User> data;

    public ChatFragmentRecyclerAdapter(Context activity, List<User> contacts) {
        data = contacts;
        mContext = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the parent's context so the dialogs, activity starts and Prefs reads all use the
        // row hierarchy's context.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_rv_chat_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvUserName.setText(data.get(position).name);
        // Rows with messages take the last entry of msg as the preview. Rows without messages fall
        // to the group label or to blank text.
        if (data.get(position).msg.size() != 0) {

            // Blocked users show no preview, only the Blocked label in the time slot.
            if (data.get(position).isBlocked) {
                holder.tvMessage.setText("");
                holder.tvMessageTime.setText("Blocked");
            } else {
                // The key is the user's _id followed by deletedTimeStamp. A missing key gives the
                // empty string, which turns off the cleared check below.
                String timeStamp = Prefs.with(mContext).getString(data.get(position)._id + "deletedTimeStamp", "");
                // The preview is blanked when a clear time is stored and getIsClear returns false
                // for the last message's date. A null date or no stored time skips this check. The
                // time line is still set below in every case.
                if (data.get(position).msg.get(data.get(position).msg.size() - 1).date != null && !timeStamp.equals("") && !GeneralFunctions.getIsClear(data.get(position).msg.get(data.get(position).msg.size() - 1).date, timeStamp)) {
                    holder.tvMessage.setText("");
                } else if (data.get(position).msg.get(data.get(position).msg.size() - 1).type.equals("IMAGE")) {
                    holder.tvMessage.setText("\uD83D\uDCF7 Image");
                } else if (data.get(position).msg.get(data.get(position).msg.size() - 1).type.equals("VIDEO")) {
                    holder.tvMessage.setText("\uD83D\uDCF9 Video");
                } else if (data.get(position).msg.get(data.get(position).msg.size() - 1).type.equals("DOC")) {
                    holder.tvMessage.setText("\uD83D\uDDCE Doc");
                } else {
                    holder.tvMessage.setText(data.get(position).msg.get(data.get(position).msg.size() - 1).mMessage);
                }
                holder.tvMessageTime.setText(GeneralFunctions.getFormattedTime(data.get(position).msg.get(data.get(position).msg.size() - 1).date));
            }
        } else {
            if (data.get(position).isGroup) {
                holder.tvMessage.setText("Group");
                holder.tvMessageTime.setText("");
            } else {
                holder.tvMessage.setText("");
                holder.tvMessageTime.setText("");
            }
        }


        // Both branches set an image, so each bind replaces the picture a recycled row last
        // showed.
        if (data.get(position).image != null) {
            holder.dvUserPic.setImageURI(Uri.parse(data.get(position).image));
        } else {
            holder.dvUserPic.setImageURI(Uri.parse(""));
        }

        // The unread count is stored as a string under _id plus Count. Empty or "0" hides the
        // badge; for example, "3" shows the badge with 3.
        String count = Prefs.with(mContext).getString(data.get(position)._id + "Count", "");
        if (!count.equals("") && !count.equals("0")) {
            holder.tvMessageCount.setVisibility(View.VISIBLE);
            holder.tvMessageCount.setText(count);
        } else {
            holder.tvMessageCount.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Each helper changes the list and sends the matching single-row notification, so RecyclerView
     * animates only that row instead of rebinding all of them.
     */
    public User removeItem(int position) {
        final User model = data.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, User model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final User model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The order matters: removals first, then insertions at positions in the new list, then moves.
     * Example: old [A,B,C] and new [C,A,D]. Removal drops B, giving [A,C]. Addition inserts D at
     * 2, giving [A,C,D]. Moves walk back: D is already at 2, A at 0 moves to 1, giving [C,A,D].
     * Matching uses contains and indexOf, so User equality decides which entries count as the
     * same.
     */
    public void animateTo(List<User> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<User> newModels) {
        // Walks backwards so removing index i does not shift the indices still to be visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            final User model = data.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<User> newModels) {
        // Every model before index i in the new list is already in data by now, so data holds at
        // least i items and the insert index is always in range.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final User model = newModels.get(i);
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<User> newModels) {
        // Fixes positions from the back to the front, moving each model to its index in the new
        // list.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final User model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            // A result of -1 means the model is not present; it is skipped, as is a model already
            // in place.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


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

            itemView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returning true in every case consumes the long press, so the click
                            // listener does not also fire. A row being removed or rebound has no
                            // position and is left alone.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                                return true;
                            // Only one-to-one chats that are not already blocked offer blocking.
                            // Groups and blocked rows still consume the long press.
                            if (!data.get(getAdapterPosition()).isBlocked && !data.get(getAdapterPosition()).isGroup) {
                                showalertMessage(data.get(getAdapterPosition())._id);
                            }
                            return true;
                        }
                    });
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row has no position while it is being removed or rebound, so the
                            // tap is ignored.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                                return;
                            // Blocked rows ignore taps. Group rows open the group chat screen and
                            // the rest open the one-to-one screen; both receive name, image and
                            // the _id as userId.
                            if (!data.get(getAdapterPosition()).isBlocked) {
                                if (data.get(getAdapterPosition()).isGroup) {
                                    mContext.startActivity(new Intent(mContext, GroupChatActivity1.class)
                                            .putExtra("name", data.get(getAdapterPosition()).name)
                                            .putExtra("image", data.get(getAdapterPosition()).image)
                                            .putExtra("userId", data.get(getAdapterPosition())._id));
                                } else {
                                    mContext.startActivity(new Intent(mContext, ChatActivity1.class)
                                            .putExtra("name", data.get(getAdapterPosition()).name)
                                            .putExtra("image", data.get(getAdapterPosition()).image)
                                            .putExtra("userId", data.get(getAdapterPosition())._id));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Only confirming sends the block request. Cancel, or a back press, closes the dialog with no
     * change.
     */
    private void showalertMessage(final String id) {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(mContext.getString(R.string.alert));
        pDialog.setContentText("Are you sure want to block thi user!");
        pDialog.setCancelable(true);
        pDialog.setConfirmText("Ok");
        pDialog.setCancelText("Cancel");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                restApi(id);
            }
        });
        pDialog.show();
    }

    /**
     * Unlike unblocking, a successful block does not change the held list or redraw the rows; the
     * only effect here is a toast with the server's message.
     */
    private void restApi(String id) {
        ProgressBarDialog.showProgressBar(mContext);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", "" + id);
        hashMap.put("status", "BLOCK");
        Call<PojoSuccess> successCall = RestClient.getModalApiService(mContext).blockFriend(StaticFunctions.getAccessToken(mContext), hashMap);
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                // Dismissed before the status check, so every reply clears the progress dialog.
                ProgressBarDialog.dismissProgressDialog();
                if (response.code() == 200) {
                    Toast.makeText(mContext, response.body().message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                // Failures show the throwable's text, and the row stays as it was.
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(mContext, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
