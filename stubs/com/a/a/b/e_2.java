// Stand-in for the renamed image loader's ImageLoaderConfiguration (and its Builder a_2) over Universal Image Loader.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class e_2 {

    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static e_2 a(Context context) {
        return new e_2(ImageLoaderConfiguration.createDefault(context));
    }

    public static class a_2 extends ImageLoaderConfiguration.Builder {

        public a_2(Context context) {
            super(context);
        }

        public a_2 a(ImageDownloader downloader) {
            imageDownloader(downloader);
            return this;
        }

        public e_2 a() {
            return new e_2(build());
        }
    }
}
