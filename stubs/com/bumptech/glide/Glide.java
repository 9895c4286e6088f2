// Stand-in for Glide's entry point (com.bumptech.glide.Glide): with(..) hands out a request
// manager that loads images synchronously on the calling thread.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    // Activities and the application context are all Contexts, which is all the loads need.
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
