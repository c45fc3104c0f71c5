/*
 * Shows video entries as rows with a thumbnail, a count and a play icon. A tap starts
 * PlayerActivity with the entry's image string as both the intent data and the id extra, and a
 * long press marks the entry as a video and passes it to ShareImageAndVideo. Each holder looks its
 * views up once, and onBindViewHolder only fills them from the entry at the given position.
 */
package com.rentenix.life.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.life.R;
import com.rentenix.life.activties.PlayerActivity;
import com.rentenix.life.activties.ShareImageAndVideo;
import com.rentenix.life.model.Image;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private List<Image> data = new ArrayList<>();
    private Context mContext;
    public String extension;

    public VideoAdapter(Context context, List<Image> image) {
        this.mContext = context;
        data = image;
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // The stored context is replaced by the parent's on every inflation, so the click handlers
        // start activities from the parent view's context, not the one given to the constructor.
        this.mContext = parent.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.media_item, parent, false);
        return new VideoAdapter.ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView sdvImage;
        public TextView tvCount;
        public ImageView ivPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            sdvImage = (SimpleDraweeView) itemView.findViewById(R.id.sdvImage);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            ivPlay = (ImageView) itemView.findViewById(R.id.ivPlay);

            // The play icon is made visible once per holder and is not changed when binding, so
            // every row shows it.
            ivPlay.setVisibility(View.VISIBLE);


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Image image = data.get(getAdapterPosition());
                    // The type is written to the entry held in data, so it stays VIDEO after the
                    // long press as well as being sent in the intent.
                    image.type = "VIDEO";
                    mContext.startActivity(new Intent(mContext, ShareImageAndVideo.class).putExtra("image_list", image));
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent playerIntent =
                            new Intent(mContext, PlayerActivity.class)
                                    .setData(Uri.parse(data.get(getAdapterPosition()).image))
                                    .setAction("com.google.android.exoplayer.demo.action.VIEW")
                                    .putExtra("id", data.get(getAdapterPosition()).image);
                    mContext.startActivity(playerIntent);
                }
            });

        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (data.get(position).thumbmail != null)
            holder.sdvImage.setImageURI(Uri.parse(data.get(position).thumbmail));

        // Adding an empty string turns the count into text, because passing a bare int to setText
        // would be read as a string resource ID.
        holder.tvCount.setText("" + data.get(position).count);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


}
