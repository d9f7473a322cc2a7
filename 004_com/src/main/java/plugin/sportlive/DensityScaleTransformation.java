/*
 * A Picasso Transformation that shrinks decoded bitmaps in proportion to the screen density, with
 * 320 dpi as the reference; the density is read once from the plugin context when the shared
 * instance is first created.
 */
package plugin.sportlive;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.netease.plugin.sportlive.context.PluginState;

import com.squareup.picasso.Transformation;

public class DensityScaleTransformation implements Transformation {

    private static DensityScaleTransformation instance;
    private int densityDpi;

    /**
     * Lazily creates the single shared instance on first call; PluginState must already hold a
     * context then, because the constructor reads the display metrics from it.
     */
    public static  DensityScaleTransformation getInstance(){
        if(instance==null){
            instance=new DensityScaleTransformation();
        }
        return  instance;
    }

    DensityScaleTransformation(){
        DisplayMetrics metrics=PluginState.getInstance().getContext().getResources().getDisplayMetrics();
        densityDpi=metrics.densityDpi;
    }
    @Override
    public String key() {
        // The class name is the cache key, so Picasso treats every instance as the same
        // transformation.
        return this.getClass().getName().toString();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // scale down images on screens below 320 dpi
        if (densityDpi<320){
            Matrix m = new Matrix();
            int w = source.getWidth();
            int h = source.getHeight();
            // Example: at 240 dpi the scale is 0.75, so a 400x200 bitmap becomes 300x150; at 320
            // dpi or above the source is returned unchanged.
            float scale = densityDpi / 320.0F;
            m.postScale(scale, scale);
            Bitmap result = Bitmap.createBitmap(source, 0, 0, w, h, m, true);
            // The source is recycled only when a new bitmap replaces it, as Picasso's
            // Transformation contract requires.
            source.recycle();
            source = result;
        }
        return source;
    }
}
