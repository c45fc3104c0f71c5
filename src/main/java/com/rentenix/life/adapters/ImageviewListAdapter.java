package com.rentenix.life.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rentenix.life.R;
import com.rentenix.life.model.Image;

import java.util.List;

/**
 * One full-screen page per image.
 */
public class ImageviewListAdapter extends PagerAdapter {
    private Context mContext;
    private List<Image> images;

    public ImageviewListAdapter(Context context, List<Image> images) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_full_image, container, false);
        SimpleDraweeView sdvFullImage = (SimpleDraweeView) view.findViewById(R.id.sdvFullImage);
        sdvFullImage.setImageURI(Uri.parse(images.get(position).image));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
