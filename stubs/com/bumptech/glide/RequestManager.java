// Stand-in for Glide's RequestManager: starts a request for a drawable resource, a file path or a
// bitmap.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    // The result class only types the builder; every load ends as a bitmap on the ImageView.
    public <T> RequestBuilder<T> as(Class<T> resourceClass) {
        return new RequestBuilder<T>(context);
    }

    public RequestBuilder<Drawable> load(int resId) {
        RequestBuilder<Drawable> builder = new RequestBuilder<Drawable>(context);
        builder.model = Integer.valueOf(resId);
        return builder;
    }

    public RequestBuilder<Drawable> load(String path) {
        return new RequestBuilder<Drawable>(context).load(path);
    }

    public RequestBuilder<Drawable> load(Bitmap bitmap) {
        RequestBuilder<Drawable> builder = new RequestBuilder<Drawable>(context);
        builder.model = bitmap;
        return builder;
    }
}
