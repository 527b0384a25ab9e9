/*
 * Glide RequestListener that changes the layer type of the ImageView behind a request and then
 * lets Glide carry on as usual; neither callback consumes the result. It is meant for requests
 * whose resource is a PictureDrawable, as its type parameter requires.
 */
package cn.com.garrolix.corelib.glide;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * A PictureDrawable (decoded SVG) cannot be drawn on a hardware canvas, so the target view is
 * switched to a software layer while it shows one, and back to no layer when the load fails.
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                @NonNull Target<PictureDrawable> target, boolean isFirstResource) {
        // Resets to no layer, so a view that showed an SVG earlier does not stay in software mode
        // for its error placeholder.
        setLayerType(target, View.LAYER_TYPE_NONE);
        // false: let Glide go on to show the error placeholder
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull PictureDrawable resource, @NonNull Object model,
                                   Target<PictureDrawable> target, @NonNull DataSource dataSource,
                                   boolean isFirstResource) {
        // Runs before Glide hands the drawable to the target, so the first draw already uses the
        // software layer.
        setLayerType(target, View.LAYER_TYPE_SOFTWARE);
        // false: let Glide put the drawable into the target
        return false;
    }

    private static void setLayerType(Target<?> target, int layerType) {
        // into(ImageView) gives an ImageViewTarget; other targets have no view to change
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            // A null paint keeps the default paint for the layer.
            view.setLayerType(layerType, null);
        }
    }
}
