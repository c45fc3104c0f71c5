/*
 * Lists blocked contacts and lets the user unblock one. A row tap passes that row's userId to a
 * confirm dialog. Confirming sends a blockFriend request with status UNBLOCK through the REST
 * client, with a progress dialog shown until the reply arrives. On a 200 reply the matching user
 * is removed from the held list and the rows are redrawn; any other reply, or a failure, only
 * shows a toast.
 */
package com.rentenix.life.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rentenix.life.R;
import com.rentenix.life.model.Datum;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockAdapter extends RecyclerView.Adapter<BlockAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The empty list is replaced in the constructor by the caller's list, kept by reference.
     * Removing a user after an unblock therefore also changes the caller's list.
     */
    private List<Datum> data = new ArrayList<Datum>();
    public BlockAdapter(Context activity, List<Datum> contacts) {
        data = contacts;
        mContext = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, so later dialogs, strings and
        // toasts use the context of the hierarchy the rows live in.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Datum modelClass = data.get(position);
        holder.tvUserName.setText(modelClass.name);
        holder.tvMessage.setText("" + modelClass.number);
        // Every row in this list is blocked, so the time slot always shows the fixed blocked label
        // instead of a time.
        holder.tvMessageTime.setText(mContext.getString(R.string.blocked));
        holder.tvMessage.setText(modelClass.number);
    }

    @Override
    public int getItemCount() {
        return data.size();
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
            tvUserName.setTypeface(AppGlobal.regular);
            tvMessageTime.setTypeface(AppGlobal.regular);
            tvMessage.setTypeface(AppGlobal.regular);
            tvMessageCount.setTypeface(AppGlobal.regular);
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes userId, the same key that restApi later matches against, so
                            // the removal targets the tapped user.
                            showalertMessage(data.get(getAdapterPosition()).userId);
                        }
                    });
        }
    }

    /**
     * Only the confirm button sends the request. Cancel, or a back press since the dialog is
     * cancelable, just closes it.
     */
    private void showalertMessage(final String id) {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(mContext.getString(R.string.alert));
        pDialog.setContentText("Are you sure want to UnBlock this user!");
        pDialog.setCancelable(true);
        pDialog.setCancelText("Cancel");
        pDialog.setConfirmText("Ok");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                restApi(id);

            }
        });
        pDialog.show();
    }

    private void restApi(final String id) {
        // The progress dialog is dismissed in both callbacks, so every outcome of the call clears
        // it.
        ProgressBarDialog.showProgressBar(mContext);
        HashMap<String, String> hashMap = new HashMap<>();
        // Concatenating with an empty string turns a null id into the text "null" instead of
        // throwing.
        hashMap.put("id", "" + id);
        hashMap.put("status", "UNBLOCK");
        Call<PojoSuccess> successCall = RestClient.getModalApiService(mContext).blockFriend(StaticFunctions.getAccessToken(mContext), hashMap);
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                ProgressBarDialog.dismissProgressDialog();
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // shows the HTTP reason text instead.
                if (response.code() == 200) {
                    // drop the unblocked user from the list only once the server confirmed it
                    for (int i = 0; i < data.size(); i++) {
                        if (TextUtils.equals(id, data.get(i).userId)) {
                            // Breaks after the first match, so at most one entry is removed even
                            // if the id appears twice. With no match, the list is unchanged but
                            // still redrawn.
                            data.remove(i);
                            break;
                        }
                    }
                    BlockAdapter.this.notifyDataSetChanged();
                    Toast.makeText(mContext, response.body().message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                // Network or conversion failures show the throwable's text in the toast.
                Toast.makeText(mContext, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
