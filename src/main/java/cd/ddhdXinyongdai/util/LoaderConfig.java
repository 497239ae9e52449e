/*
 * Extends the image loader's downloader in two ways. URIs wrapped with the UNKNOWN scheme that
 * name "R.mipmap.<name>" are read from the app's mipmap resources. File URIs with only one slash
 * after "file:/" still resolve from the root. Its context comes from MyApplication.appContext, so
 * that must be set before this downloader is built.
 */
package cd.ddhdXinyongdai.util;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import cd.ddhdXinyongdai.application.MyApplication;

/**
 * Image downloader of the app's image loader: the library's own schemes, plus
 * Scheme.UNKNOWN.wrap("R.mipmap.<name>") URIs, read from the app's mipmap of that name.
 */
public class LoaderConfig extends BaseImageDownloader {

    private static final String MIPMAP = "R.mipmap.";

    public LoaderConfig() {
        super(MyApplication.appContext);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        String path = ImageDownloader.Scheme.UNKNOWN.crop(imageUri);
        if (path.startsWith(MIPMAP)) {
            // getIdentifier returns 0 for an unknown name, and openRawResource then throws
            // Resources.NotFoundException.
            int id = context.getResources().getIdentifier(path.substring(MIPMAP.length()), "mipmap", context.getPackageName());
            return context.getResources().openRawResource(id);
        }
        // Unknown-scheme URIs without the mipmap prefix go to the base class.
        return super.getStreamFromOtherSource(imageUri, extra);
    }

    // 页面以 "file:/" + 绝对路径 取本地图片，即 "file://storage/..."：同设备上一样（进程工作目录为 "/"）从根目录读
    @Override
    protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
        String path = ImageDownloader.Scheme.FILE.crop(imageUri);
        return super.getStreamFromFile(path.startsWith("/") ? imageUri : ImageDownloader.Scheme.FILE.wrap("/" + path), extra);
    }
}
