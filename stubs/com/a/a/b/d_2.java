// Stand-in for the renamed image loader's ImageLoader: Universal Image Loader's, as the one shared instance.
package com.a.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.b.a.e;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

public class d_2 extends ImageLoader {

    private static d_2 instance;

    /** The loader singleton; ImageLoader.getInstance() returns this same object from then on. */
    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
            try {
                Field shared = ImageLoader.class.getDeclaredField("instance");
                shared.setAccessible(true);
                shared.set(null, instance);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return instance;
    }

    public void a(e_2 configuration) {
        init(configuration.configuration);
    }

    public void a(String uri, ImageView view) {
        displayImage(uri, view);
    }

    public void a(String uri, ImageView view, DisplayImageOptions options) {
        displayImage(uri, view, options);
    }

    public Bitmap a(String uri, e targetSize, c_2 options) {
        return loadImageSync(uri, targetSize, options.options);
    }
}
