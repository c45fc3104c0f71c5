package com.rentenix.life.retrofit;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RetrofitUtils {

    /**
     * The multipart part named partName that carries the image file.
     */
    public static MultipartBody.Part imageToRequestBody(File file, String partName) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
