/*
 * Builds Universal Image Loader display settings for three uses: plain images, rounded-corner
 * images and video thumbnails. Each call returns a new options object holding a new Handler, so
 * callers need a thread with a Looper, such as the main thread.
 */
package ea.activity;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class UniversalImageLoaderHelper {

    /**
     * Plain images are cached in memory only and decoded downsampled by a power of two, which
     * trades exact size for faster decoding.
     */
    public static DisplayImageOptions setImageOptions(){

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).build();

        return options;
    }

    /**
     * Scales exactly to the target size and draws a 100-pixel corner radius; RGB_565 uses two
     * bytes per pixel instead of four but drops transparency.
     */
    public static DisplayImageOptions setImageOptionsForRoundedCorner(){

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                             .resetViewBeforeLoading(true)
                                             .delayBeforeLoading(0)
                                             .cacheInMemory(true)
                                             .cacheOnDisc(true)
                                             .considerExifParams(false)
                                             .imageScaleType(ImageScaleType.EXACTLY)
                                             .displayer(new RoundedBitmapDisplayer(100))
                                             .bitmapConfig(Bitmap.Config.RGB_565)
                                             .handler(new Handler())
                                             .build();

        return options;
    }

    /**
     * Same as setImageOptions except thumbnails are also cached on disk, so they can be reloaded
     * without fetching them again.
     */
    public static DisplayImageOptions setVideoThumbOptions(){

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).build();

        return options;
    }
}
