/*
 * Plugs SVG support into Glide. SvgDecoder parses a stream into an SVG, and SvgDrawableTranscoder
 * turns that SVG into a PictureDrawable, so a request for PictureDrawable.class can load an SVG
 * file. Both steps are registered in registerComponents, and nothing else in Glide's setup is
 * changed.
 */
package cn.com.garrolix.corelib.glide;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.module.GlideModule;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 让 Glide 能加载 SVG 图标（as(PictureDrawable.class)）：在清单的 meta-data 中登记。
 */
public class SvgModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // register adds the SVG-to-PictureDrawable transcoder; append adds the InputStream-to-SVG
        // decoder behind any already registered for that pair.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    /** 把输入流解析为 SVG */
    static class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
        @Override
        public boolean handles(@NonNull InputStream source, @NonNull Options options) {
            // Claims every stream; a stream that is not SVG fails later, in decode.
            return true;
        }

        @Nullable
        @Override
        public Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
            try {
                // The requested width and height are ignored, so the result keeps the size the SVG
                // itself declares.
                return new SimpleResource<>(SVG.getFromInputStream(source));
            } catch (SVGParseException e) {
                // A parse error becomes an IOException, the only checked exception decode may
                // throw, so the load fails through Glide's normal error path.
                throw new IOException("Cannot load SVG from stream", e);
            }
        }
    }

    /** 把 SVG 画成 PictureDrawable */
    static class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
        @Nullable
        @Override
        public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
            // The SVG is drawn into a Picture once, and the drawable replays that recording every
            // time it draws.
            Picture picture = toTranscode.get().renderToPicture();
            return new SimpleResource<>(new PictureDrawable(picture));
        }
    }
}
