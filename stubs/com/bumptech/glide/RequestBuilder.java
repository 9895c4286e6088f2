// Stand-in for Glide's RequestBuilder: into(ImageView) decodes the model and sets it on the view
// at once, on the calling thread (no cache, no placeholder, no animation).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class RequestBuilder<T> {
    public final Context context;
    // A file path (String), a drawable resource id (Integer) or a Bitmap.
    public Object model;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(String path) {
        this.model = path;
        return this;
    }

    // The one caller (the preview screen) chains this option between load and into, on a bitmap
    // it then sets on the same view again; the image keeps the view's own fitting, so it
    // changes nothing here.
    public RequestBuilder<T> I() {
        return this;
    }

    public void into(ImageView view) {
        Bitmap bitmap = null;
        if (model instanceof String) {
            bitmap = BitmapFactory.decodeFile((String) model);
        } else if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), ((Integer) model).intValue());
        } else if (model instanceof Bitmap) {
            bitmap = (Bitmap) model;
        }
        // A path that does not decode leaves the view empty, as a failed load would.
        view.setImageBitmap(bitmap);
    }
}
