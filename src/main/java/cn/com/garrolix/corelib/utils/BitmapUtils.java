package cn.com.garrolix.corelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 位图工具类
 */

public class  BitmapUtils {

    /**
     * 图片质量缩放尺寸，每次减少10个单位
     */
    private final static int QUALITY_SCALE = 10;


    /**
     * 将Base64数据转换成位图
     * @param base64Data Base64数据
     * @return 位图
     */
    public static Bitmap fromBase64(String base64Data) {
        if (StringUtils.isNullOrEmpty(base64Data))
            return null;
        return fromBytes(Base64.decode(base64Data, Base64.DEFAULT));
    }

    /**
     * 将二进制数据转换成位图
     * @param imageData 图片数据
     * @return Bitmap
     */
    public static Bitmap fromBytes(byte[] imageData) {
        if (null == imageData || 0 == imageData.length)
            return null;
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    /**
     * 从资源文件中获取位图
     * @param context
     * @param resourceId 图片资源ID
     * @return 位图
     */
    public static Bitmap fromResource(Context context, int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    /**
     * 压缩图片
     * @param bitmap 原图
     * @param maxSize Byte数组的最大值，单位为{@code KB}
     * @return 压缩后的图片
     */
    public static byte[] compress(Bitmap bitmap, int maxSize) {
        if (null == bitmap)
            return null;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);

        // Quality drops 10 per pass: 100, 90, 80, and so on. maxSize is in KB, e.g. 200 gives a
        // limit of 204800 bytes. If the limit cannot be reached, the loop stops at quality 0 and
        // returns that result.
        while (stream.toByteArray().length > maxSize * 1024 && quality > 0) {
            stream.reset();
            quality -= QUALITY_SCALE;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return stream.toByteArray();
    }

    /**
     * 压缩图片
     * @param bitmap 源图片
     * @param compressFormat 压缩格式
     * @param maxSize Byte数组的最大值，单位为{@code KB}
     * @return 压缩后的图片
     */
    public static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int maxSize) {
        if (null == bitmap)
            return null;

        if (null == compressFormat)
            compressFormat = Bitmap.CompressFormat.JPEG;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        // Only this first pass uses the requested format; every retry in the loop encodes as JPEG.
        bitmap.compress(compressFormat, quality, stream);

        while (stream.toByteArray().length > maxSize * 1024) {
            stream.reset();
            quality -= QUALITY_SCALE;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return stream.toByteArray();
    }

    /**
     * 压缩图片
     * @param bitmap 源图片
     * @param compressFormat 压缩格式
     * @param maxSize Byte数组的最大值，单位为{@code KB}
     * @param scale 压缩幅度，取值为1~99
     * @return 压缩后的图片
     */
    public static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int maxSize,
                                  int scale) {
        if (null == bitmap)
            return null;

        if (null == compressFormat)
            compressFormat = Bitmap.CompressFormat.JPEG;
        // A scale outside 1..99 falls back to 10, so scaleAndCompress passing 0 means steps of 10.
        if (scale <= 0 || scale >= 100)
            scale = QUALITY_SCALE;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(compressFormat, quality, stream);

        while (stream.toByteArray().length > maxSize * 1024 && quality > 0) {
            stream.reset();
            quality = Math.max(0, quality - scale);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return stream.toByteArray();
    }

    /**
     * 缩放位图
     * @param path 图片文件的物理路径
     * @param dstWidth 目标图片的宽度(目前不支持旋转)
     * @param dstHeight 目标图片的高度(目前不支持旋转)
     * @return 缩放后的图片
     */
    public static Bitmap scale(final String path, int dstWidth, int dstHeight) {
        /* 缩放前*/
        int degree = getBitmapDegree(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, so the full image is not loaded into memory just
        // to measure it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        /* 照片在手机中被旋转90°或者270°*/
        int photoHeight, photoWidth;
        // At 90° or 270° the stored width and height are swapped, so the sizes are compared as
        // they will look after rotation.
        if (0 == degree || 180 == degree) {
            photoHeight = options.outHeight;
            photoWidth = options.outWidth;
        } else {
            photoHeight = options.outWidth;
            photoWidth = options.outHeight;
        }

        /* Photo Height is greater equals then width and Destination Height is greater equals then width */
        /* 照片高大于等于宽并且目标高大于等于宽*/
        if ((photoHeight >= photoWidth && dstHeight >= dstWidth)
                /* 或 Photo Height is less equals then width and Destination Height is less equals then width */
                /* 者 照片高小于等于宽并且目标高小于等于宽*/
                || (photoHeight <= photoWidth && dstHeight <= dstWidth)) {
            int temp;

            temp = photoWidth;
            photoWidth = photoHeight;
            photoHeight = temp;
        }

        /* 获取缩放比例 */
        int scaleLevel = 1;
        if (photoWidth > dstHeight || photoHeight > dstWidth) {
            // The sample size is the larger rounded ratio, e.g. ratios of 4000/1000 and 3000/1000
            // give 4 and 3, so 4 is used. BitmapFactory may round it down to a power of two.
            int scaleWidth = Math.round((float)photoWidth / dstHeight);
            int scaleHeight = Math.round((float)photoHeight / dstWidth);

            scaleLevel = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
        }

        /* 缩放图片 */
        options.inSampleSize = scaleLevel;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (degree > 0) {
            /* 旋转图片 */
            Bitmap destBitmap = rotate(bitmap, degree);
            // The unrotated bitmap is recycled only after rotate has produced a new bitmap from
            // it.
            bitmap.recycle();

            return destBitmap;
        }
        return bitmap;
    }

    /**
     * 缩放并压缩图片
     * @param path 图片文件的物理路径
     * @param dstWidth 目标图片的宽度(目前不支持旋转)
     * @param dstHeight 目标图片的高度(目前不支持旋转)
     * @param maxSize Byte数组的最大值，单位为{@code KB}
     * @return 压缩后的图片
     */
    public static byte[] scaleAndCompress(final String path, int dstWidth, int dstHeight, int maxSize) {
        Bitmap bitmap = scale(path, dstWidth, dstHeight);
        byte[] bytes = compress(bitmap, null, maxSize, 0);
        // scale returns null when the file could not be decoded.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bytes;
    }

    /**
     * 将位图转换成Base64的数据
     * @param bitmap 位图
     * @return Base64的数据
     */
    public static String toBase64(Bitmap bitmap) {
        if (null == bitmap)
            return null;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 将图片转换成Base64的数据
     * @param path 图片文件的物理路径
     * @param dstWidth 目标图片的宽度(目前不支持旋转)
     * @param dstHeight 目标图片的高度(目前不支持旋转)
     * @param maxSize Byte数组的最大值，单位为{@code KB}
     * @return Base64的数据
     */
    public static String toBase64(final String path, int dstWidth, int dstHeight, int maxSize) {
        byte[] bytes = scaleAndCompress(path, dstWidth, dstHeight, maxSize);

        // Passes on the null from scaleAndCompress, which Base64.encodeToString cannot take.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 旋转图片
     *
     * @param origin 原图
     * @param angle 旋转的角度
     * @return 旋转后的图片
     */
    public static Bitmap rotate(Bitmap origin, int angle) {
        if (null == origin) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 围绕原地进行旋转
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * 将位图转换成字节码
     * @param bitmap 位图
     * @return 字节码
     */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * 将指定的文字绘制到位图上
     * @param context 上下文对象
     * @param bitmap 位图
     * @param gText 待绘制的文字
     * @return 绘制出文字的新位图
     */
    public static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String gText) {
        if (bitmap == null)
            return null;

        float scale = context.getResources().getDisplayMetrics().density;
        Bitmap.Config bitmapConfig = bitmap.getConfig();

        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - #3D3D3D
        paint.setColor(Color.rgb(61, 61, 61));
        // text size in pixels
        paint.setTextSize((int) (14 * scale * 1.2));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // draw text near the bottom right corner
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Places the text at 90% of the free width and 90% of the height plus text height, near
        // the bottom-right corner.
        int x = (bitmap.getWidth() - bounds.width())/10 * 9;
        int y = (bitmap.getHeight() + bounds.height())/10 * 9;

        canvas.drawText(gText, x, y, paint);

        return bitmap;
    }

    /**
     * 获取指定图片文件旋转的角度
     * @param filePath 文件的物理路径
     * @return 旋转的角度
     */
    public static int getBitmapDegree(String filePath) {
        int digree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored or unknown orientations, and files whose EXIF data cannot be read, give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return digree;
    }
}
