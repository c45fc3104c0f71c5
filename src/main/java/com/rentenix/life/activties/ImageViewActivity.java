/*
 * Shows a swipeable pager of images handed over by the caller, opens it at a requested page, and
 * reports each image shown to the server. onCreate inflates the layout and binds the views, then
 * intialize sets the adapter, jumps to the start page and reports that image. After that, each
 * page selection reports its image through restApi. Failed calls only show a toast and nothing is
 * stored. Back closes the screen with a slide-out animation.
 */
package com.rentenix.life.activties;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentenix.life.R;
import com.rentenix.life.adapters.ImageviewListAdapter;
import com.rentenix.life.model.Image;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.StaticFunctions;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageViewActivity extends AppCompatActivity {

    @Bind(R.id.vpImages)
    ViewPager vpImages;
    @Bind(R.id.ivBack)
    ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout and intialize uses them straight away.
        ButterKnife.bind(this);
        intialize();

    }

    private void intialize() {
        // The "image_list" extra is shared with the page listener below, which indexes it by page
        // position, so it must cover every page the adapter shows.
        final List<Image> images = getIntent().getParcelableArrayListExtra("image_list");
        vpImages.setAdapter(new ImageviewListAdapter(this, images));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getIntExtra already falls back to 0 when "position" is absent, so the pager then opens
        // on the first image.
        int pos = 0;
        try {
            pos = getIntent().getIntExtra("position", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        vpImages.setCurrentItem(pos);
        // The start page is reported directly here, and the listener is attached only after the
        // jump. As a result, setCurrentItem(pos) cannot report the same image a second time
        // through onPageSelected.
        restApi(images.get(pos).image);
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every newly selected page posts its own update, so swiping back to an earlier
                // image reports it again.
                restApi(images.get(position).image);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends the image link under "imageLink" together with the stored access token, asynchronously
     * through enqueue. Only a non-2xx response or a transport failure shows a toast, and the
     * response body is ignored.
     */
    private void restApi(String id) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("imageLink", id);

        Call<PojoSuccess> successCall = RestClient.getModalApiService(this).updateImageCount(StaticFunctions.getAccessToken(this), hashMap);
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(ImageViewActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                Toast.makeText(ImageViewActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    @SuppressLint("PrivateResource")
    public void onBackPressed() {
        finish();
        // Called after finish, this gives no enter animation and slides the closing screen out
        // toward the top.
        overridePendingTransition(0, R.anim.abc_slide_out_top);
    }
}
