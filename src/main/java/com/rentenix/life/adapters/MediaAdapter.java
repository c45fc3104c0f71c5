/*
 * Shows a grid of Image entries with their counts and offers actions on each one. A tap opens a
 * full-screen viewer with the whole list and the tapped position. A long press opens a dialog
 * whose first three entries set the image as chat wallpaper, share it, or close. Setting the
 * wallpaper sends the image to the server with the user's access token. The image is stored in
 * preferences under WALLPAPER only when the reply has HTTP 200 and its body statusCode is also
 * 200.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.rentenix.life.Preferance.DataNames;
import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.activties.ImageViewActivity;
import com.rentenix.life.activties.ShareImageAndVideo;
import com.rentenix.life.model.Image;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's list and sent whole to the viewer. It must be an ArrayList
     * because of the cast in the click handler.
     */
    private List<Image> data = new ArrayList<>();
    private Context mContext;

    public MediaAdapter(Context context, List<Image> image) {
        this.mContext = context;
        this.data = image;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.media_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fresco loads the picture from the parsed URI, and the concatenation turns the count into
        // text.
        holder.sdvImage.setImageURI(Uri.parse(data.get(position).image));
        holder.tvCount.setText("" + data.get(position).count);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdvImage;
        public TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            sdvImage = (SimpleDraweeView) itemView.findViewById(R.id.sdvImage);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the plain click does not also
                    // fire.
                    showPictureOptionsDialog(getAdapterPosition());
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer gets the full list plus the tapped index.
                    mContext.startActivity(new Intent(mContext, ImageViewActivity.class).putParcelableArrayListExtra("image_list", (ArrayList<Image>) data).putExtra("position", getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Dialog indices follow the R.array.share_options entries: 0 sets the wallpaper, 1 shares, 2
     * dismisses. imagePosition is captured when the dialog opens.
     */
    private void showPictureOptionsDialog(final int imagePosition) {
        new MaterialDialog.Builder(mContext).theme(Theme.LIGHT)
                .items(R.array.share_options).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                switch (position) {
                    case 0:
                        setWallpaper(data.get(imagePosition).image);
                        break;
                    case 1:
                        // The type is written onto the list's own Image object before it is sent,
                        // so the item keeps that type afterwards.
                        Image img = data.get(imagePosition);
                        img.type = "IMAGE";
                        mContext.startActivity(new Intent(mContext, ShareImageAndVideo.class).putExtra("image_list", img));
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        }).show();
    }

    private void setWallpaper(final String image) {
        // Both callbacks dismiss this progress bar.
        ProgressBarDialog.showProgressBar(mContext);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("image", image);
        Call<PojoSuccess> successCall = RestClient.getModalApiService(mContext).setWallpaper(StaticFunctions.getAccessToken(mContext), hashMap);
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                ProgressBarDialog.dismissProgressDialog();
                // The HTTP code and the body's statusCode must both be 200. Any other reply only
                // closes the progress bar and shows no message.
                if (response.code() == 200 && response.body().statusCode == 200) {
                    // Saving only after the server accepts the image keeps a rejected image out of
                    // preferences.
                    Prefs.with(mContext).save(DataNames.WALLPAPER, image);
                    Toast.makeText(mContext, "Set Wallpaper Successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable throwable) {
                ProgressBarDialog.dismissProgressDialog();
                // Network or parsing failures show the raw exception text.
                Toast.makeText(mContext, throwable.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
