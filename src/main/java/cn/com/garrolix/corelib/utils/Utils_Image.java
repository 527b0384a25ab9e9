/*
 * Draws watermarks onto photos and reads photo metadata. getAssembledExif reads EXIF from a
 * content Uri into a Bean_ImageExif, filling in the date texts, decimal GPS values, orientation,
 * app name and user name. handleImageOrientation uses that orientation to rotate the bitmap.
 * addWaterMark uses the same bean, together with the current user's watermark settings, to draw a
 * date/custom-text block at the top left and address/user blocks with icons at the bottom right.
 * The remaining helpers tint a bitmap, copy a bitmap through a memory-mapped temp file, and append
 * timestamped lines to a log file on external storage.
 */
package cn.com.garrolix.corelib.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.corelib.R;
import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.model.Bean_ImageExif;
import cn.com.garrolix.corelib.model.WaterMarkEntity;
import cn.com.garrolix.corelib.model.WaterMarkStyle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public enum Utils_Image {
    INSTANCE;

    private final String TAG = getClass().getSimpleName();

    /**
     * [生成带有日期时间、自定义文字、地址位置和用户名水印的图片]
     */
    public Bitmap addWaterMark(Activity activity, Bitmap backgroundImage, Bean_ImageExif exif, List<Integer> waterMarks, boolean addOriginalLocation) {
        // Any exception during drawing is printed and swallowed, and the bitmap is returned as far
        // as it was drawn. A null bitmap is returned unchanged.
        LogUtils.e(JsonUtils.toJSONString(exif));
        WaterMarkEntity waterMarkEntity = CurrentUser.getInstance().getWaterMarkEntity();
        WaterMarkStyle waterMarkStyle = waterMarkEntity.WaterMarkStyle;
        if (backgroundImage != null) {
            try {
                int w = backgroundImage.getWidth();
                int h = backgroundImage.getHeight();

                // Base margin and text size, scaled from screen pixels to image pixels. For
                // example, dp2px(14) = 42 on a 3x screen, and with a 3000 px image on a 1080 px
                // wide screen, 42 * 3000 / 1080 = 116 after integer division.
                int WaterMarkTextSizeInPixel = SizeUtils.dp2px(Constant.WATER_MARK_TEXT_SIZE_IN_DP) * w / com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                // A positive FontSize from the style is used for the drawn text, scaled the same
                // way. The base size still sets the margins.
                int styleTextSizeInPixel = waterMarkStyle == null || waterMarkStyle.FontSize <= 0 ? WaterMarkTextSizeInPixel : SizeUtils.dp2px(waterMarkStyle.FontSize) * w / com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                String text = "";
                // Alpha is a fraction of 255: 0.5 gives 127. A missing style or an Alpha of 0 or
                // less gives full opacity, 255.
                int textAlpha = waterMarkStyle == null || waterMarkStyle.Alpha <= 0 ? 255 : (int) (255 * waterMarkStyle.Alpha);

                // A Canvas needs a mutable bitmap. An immutable input is replaced by a mutable
                // ARGB_8888 copy, and a mutable input is drawn on in place.
                if (!backgroundImage.isMutable()) {
                    backgroundImage = backgroundImage.copy(Bitmap.Config.ARGB_8888, true);
                }
                Canvas canvas = new Canvas(backgroundImage);
                canvas.save();
                if (waterMarkEntity.IsNeedDateTime) {
                    // A timestamp of 0 means no EXIF date was parsed, so a fixed resource string
                    // replaces the two-line date text.
                    if (0 != exif.getTimeStamp()) {
                        text = exif.getDate() + "\n" + exif.getTime() + " " + exif.getDayOfWeek();
                    } else {
                        text = activity.getString(R.string.string_image_water_mask_time_default);
                    }
                }

                if (!TextUtils.isEmpty(waterMarkEntity.WaterMarkText)) {
                    // The custom text goes on its own line below the date, or on the first line
                    // when there is no date.
                    text += (TextUtils.isEmpty(text) ? waterMarkEntity.WaterMarkText : ("\n" + waterMarkEntity.WaterMarkText));
                }

                if (!TextUtils.isEmpty(text)) {
                    TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
                    textPaint.setTextSize(styleTextSizeInPixel);
                    textPaint.setTypeface(Typeface.DEFAULT);
                    textPaint.setColor(Color.WHITE);
                    textPaint.setAlpha(textAlpha);
                    // The shadow radius is half the text size, offset 5 px right and 5 px down, so
                    // the white text stays readable on light areas.
                    textPaint.setShadowLayer(styleTextSizeInPixel / 2, 5, 5, Color.BLACK);

                    Rect bounds = new Rect();
                    String test = "hello world!";
                    textPaint.getTextBounds(test, 0, test.length(), bounds);
                    // Wrap width: the image width minus three margins and minus the height of a
                    // sample string, which stands in for the room taken by the bar on the left.
                    int wTextMask = w - WaterMarkTextSizeInPixel * 3 - bounds.height();
                    StaticLayout staticLayout = new StaticLayout(text, textPaint, wTextMask, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, true);
                    // With addOriginalLocation set, the block moves right by another half text
                    // size.
                    float paddingLeft = addOriginalLocation ? WaterMarkTextSizeInPixel + textPaint.getTextSize() / 2 : WaterMarkTextSizeInPixel;

                    int barInnerOffset = SizeUtils.dp2px(5) * w / com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                    int barOuterOffset = SizeUtils.dp2px(7) * w / com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                    // The bar is inset at top and bottom by twice its width, barOuterOffset - barInnerOffset.
                    int spacing = (barOuterOffset - barInnerOffset) * 2;
                    textPaint.setStyle(Paint.Style.FILL);
                    //绘制文字左侧的竖条
                    canvas.drawRect(paddingLeft - barOuterOffset, WaterMarkTextSizeInPixel + spacing, paddingLeft - barInnerOffset, WaterMarkTextSizeInPixel + staticLayout.getHeight() - spacing, textPaint);
                    //移动到文字的起始位置
                    canvas.translate(paddingLeft, WaterMarkTextSizeInPixel);
                    staticLayout.draw(canvas);
                }
                // Restoring undoes the translate, so the bottom blocks below are placed in plain
                // image coordinates.
                canvas.restore();
                if (!waterMarkEntity.IsNeedUser && !waterMarkEntity.IsNeedAddress) {
                    return backgroundImage;
                }
                //静态布局占用多行，所有，为了拿到该值，只有先画出来，才可以，需要在canvas 外面 分别定义userName 和organization
                StaticLayout organization = null;
                StaticLayout organization2 = null;
                StaticLayout userName = null;
                TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
                textPaint.setTextSize(styleTextSizeInPixel);
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setColor(Color.WHITE);
                textPaint.setAlpha(textAlpha);
                textPaint.setShadowLayer(styleTextSizeInPixel / 2f, 5, 5, Color.BLACK);

                // The right edge the bottom texts align to, about 2.3 text sizes plus one margin
                // in from the image's right side.
                int drawWidth = (int) (w - WaterMarkTextSizeInPixel - textPaint.getTextSize() * 2.3f);
                //水印图标大小
                int IconInPixel = SizeUtils.dp2px(15) * w / com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                // The icon sits a quarter icon size right of drawWidth, and tf is measured from
                // the top of the layout the canvas was last moved to. For example, with a 40 px
                // icon, lf = drawWidth + 10, rf = drawWidth + 50, and tf is about 5.7.
                float lf = drawWidth + IconInPixel / 4f;
                float rf = lf + IconInPixel;
                float tf = IconInPixel / 7f;
                if (waterMarkEntity.IsNeedAddress) {
                    canvas.save();
                    // When both original coordinates are exactly 0, the resource placeholder text
                    // is used instead of the address.
                    String locationText = (0 == exif.getOriginalLongitude() && 0 == exif.getOriginalLatitude()) ? activity.getString(R.string.string_image_water_mask_location_default) : (exif.getAddress());
                    // The address line is drawn only when it differs from the placeholder, or when
                    // gLocationByGoogleMap is set.
                    if (!activity.getString(R.string.string_image_water_mask_location_default).equals(locationText) || CorelibApplication.gLocationByGoogleMap) {
                        // The address layout gets width rf, so its right-aligned text reaches the
                        // icon's right edge. Later layouts get width rf - IconInPixel, which
                        // equals lf, so their text ends where the icon starts.
                        drawWidth = (int) rf;
                        organization = new StaticLayout(locationText, textPaint, drawWidth, Layout.Alignment.ALIGN_OPPOSITE, 1.2f, 0, true);
                        // The address is the lowest block, with its bottom one margin above the
                        // image's bottom edge.
                        canvas.translate(0, h - WaterMarkTextSizeInPixel - organization.getHeight());
                        organization.draw(canvas);
                    }
                    canvas.restore();
                    // The province/city/district line is drawn only when gLocationByGoogleMap is
                    // false. It carries the location icon.
                    if (!CorelibApplication.gLocationByGoogleMap) {
                        canvas.save();
                        String provinceCityText = (0 == exif.getOriginalLongitude() && 0 == exif.getOriginalLatitude()) ? activity.getString(R.string.string_image_water_mask_location_default) : (exif.getProvinceName() + exif.getCityName() + exif.getDistrictName());
                        organization2 = new StaticLayout(provinceCityText, textPaint, drawWidth - IconInPixel, Layout.Alignment.ALIGN_OPPOSITE, 1.2f, 0, true);
                        // This line sits directly above the address line, or at the bottom when no
                        // address line was drawn.
                        canvas.translate(0, h - WaterMarkTextSizeInPixel - (organization != null ? organization.getHeight() : 0) - organization2.getHeight());
                        organization2.draw(canvas);
                        drawIcon(canvas, lf, rf, tf, IconInPixel, activity, R.drawable.location_icon);
                        canvas.restore();
                    }
                }
                if (waterMarkEntity.IsNeedUser) {
                    userName = new StaticLayout(exif.getUserName(),
                            textPaint, drawWidth - IconInPixel, Layout.Alignment.ALIGN_OPPOSITE,
                            1.2f, 0, true);
                    int height = (organization != null ? organization.getHeight() : 0) + (organization2 != null ? organization2.getHeight() : 0);
                    // A fixed 20 px gap separates the user line from the address lines, but only
                    // when an address line is above zero height.
                    int spacing = height != 0 ? 20 : 0;
                    // There is no save/restore here because this is the last drawing on the
                    // canvas.
                    canvas.translate(0, h - WaterMarkTextSizeInPixel - height - userName.getHeight() - spacing);
                    userName.draw(canvas);
                    drawIcon(canvas, lf, rf, tf, IconInPixel, activity, R.drawable.user_icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return backgroundImage;
    }

    /**
     * The whole bitmap of the drawable resource is scaled into the square from (lf, tf) to (rf, tf
     * + IconInPixel). The resource has to be a BitmapDrawable, or the cast throws.
     */
    private void drawIcon(Canvas canvas, float lf, float rf, float tf, int IconInPixel, Activity context, int image) {
        RectF rect = new RectF();
        rect.left = lf;
        rect.right = rf;
        rect.top = tf;
        rect.bottom = rect.top + IconInPixel;
        canvas.drawBitmap(((BitmapDrawable) context.getResources().getDrawable(image)).getBitmap(), null, rect, null);
    }

    /**
     * [获取并整合exif信息]
     */
    public Bean_ImageExif getAssembledExif(Context context, Uri uri) {
        ExifInterface exif = null;
        Bean_ImageExif exifInfo = new Bean_ImageExif();
        // When no EXIF can be read, only the product name and user name below are set on the bean.
        exif = getExif(context, uri);
        if (exif != null) {

            float[] latlng = new float[2];
            exif.getLatLong(latlng);
            // "yyyy:MM:dd HH:mm:ss" is the layout of the EXIF DateTime tag. Date, time and weekday
            // are all derived from the one parsed timestamp.
            long timeStamp = Utils_Date.timeStamp("yyyy:MM:dd HH:mm:ss", exif.getAttribute(ExifInterface.TAG_DATETIME));
            exifInfo.setTimeStamp(timeStamp);
            exifInfo.setDate(Utils_Date.format("yyyy.MM.dd", timeStamp));
            exifInfo.setTime(Utils_Date.format("HH:mm:ss", timeStamp));
            exifInfo.setDayOfWeek(Utils_Date.dayOfWeekZh(new Date(timeStamp)));
            // Latitude and longitude are built from the raw degree/minute/second rational strings
            // by castLatLongFromExif.
            exifInfo.setOriginalLatitude(castLatLongFromExif(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)));
            exifInfo.setOriginalLongitude(castLatLongFromExif(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)));
            // When the tag is absent, the value is ORIENTATION_UNDEFINED, which getImageDegrees
            // maps to 0.
            exifInfo.setOrientation(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
            LogUtils.e(JsonUtils.toJSONString(exifInfo));
        }
        exifInfo.setProductName(AppUtils.getAppName(context));
        exifInfo.setUserName(CurrentUser.getInstance().getName());
        return exifInfo;
    }

    /**
     * [获取exif信息]
     */
    public ExifInterface getExif(Context context, Uri uri) {
        ExifInterface exif = null;
        try {
            // From Android Q, MediaStore.setRequireOriginal asks for the unredacted file, so GPS
            // tags are not stripped. Older versions read the file path directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                InputStream is = context.getContentResolver().openInputStream(MediaStore.setRequireOriginal(uri));
                if (is != null) {
                    exif = new ExifInterface(is);
                    // The stream is only needed while ExifInterface parses it, which happens in
                    // its constructor.
                    is.close();
                }
            } else {
                exif = new ExifInterface(parseUri(context, uri).getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exif;
    }

    /**
     * Resolves a Uri to a file through the MediaStore DATA column. When the query returns no
     * cursor, the Uri's own path is used.
     */
    private File parseUri(Context context, Uri uri) {
        String PROJECTION[] = {
                MediaStore.Images.Media.DATA,
        };
        String path = "";
        Cursor cursor = context.getContentResolver().query(
                uri, PROJECTION, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                // missing. That is caught below, and path stays "".
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // An empty cursor leaves path empty.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return new File(path);
    }

    /**
     * [原始经纬度GPS信息转为可用参数]
     */
    public float castLatLongFromExif(String locationStr) {
        // The string is comma-separated rationals for degrees, minutes and seconds, and part i is
        // divided by 60^i. For example, "30/1,15/1,3600/100" gives 30 + 15/60 + 36/3600 = 30.26.
        // Input with no comma returns 0.
        float location = 0.0f;
        if (!TextUtils.isEmpty(locationStr) && locationStr.contains(",")) {
            String[] arr = locationStr.split(",");
            for (int i = 0; i < arr.length; i++) {
                float numerator;
                float denominatorVal;
                if (!TextUtils.isEmpty(arr[i]) && arr[i].contains("/")) {
                    String[] fraction = arr[i].split("/");
                    try {
                        numerator = Float.parseFloat(fraction[0]);
                        denominatorVal = Float.parseFloat(fraction[1]);
                        // A part with a zero denominator adds nothing.
                        if (0.0 != denominatorVal) {
                            location = (float) (location + numerator / denominatorVal / Math.pow(60.0, i));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A number that cannot be parsed sets the running sum back to 0.
                        location = 0.0f;
                    }
                }
            }
        }
        Log.d(TAG, "original location information: " + locationStr + ", casted location information: " + location);
        return location;
    }

    /**
     * [图片处理logs]
     */
    public void writeLog(String log) {
        // Appends to image/location/records.txt under external storage, creating the folder first.
        // Nothing is written when FileUtils reports the SD card as disabled.
        if (FileUtils.isSDCardEnabled()) {
            String filePath = Environment.getExternalStorageDirectory() + "/image/location/";
            File tempFile = new File(filePath);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            try {
                FileUtils.writeFile(filePath + "records.txt", "\n" + getStringDate() + " " + log + "\n ", true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time zone is fixed, so log times read as Asia/Shanghai time whatever the device
        // setting.
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return formatter.format(currentTime);
    }

    /**
     * Uri to assembled EXIF to orientation tag to degrees. Each overload below does one of these
     * steps.
     */
    public int getImageDegrees(Context context, Uri fileUri) {
        Bean_ImageExif exif = getAssembledExif(context, fileUri);
        return getImageDegrees(exif);
    }

    public int getImageDegrees(Bean_ImageExif exif) {
        int degrees = exif.getOrientation();
        return getImageDegrees(degrees);
    }

    /**
     * [exif 提取到的角度]
     */
    public int getImageDegrees(int orientation) {
        // Only the three rotate tags map to a non-zero angle. Flip, transpose, undefined and
        // unknown values all give 0.
        int degrees = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return degrees;
    }

    /**
     * [给图像着色]
     */
    public Bitmap makeTintBitmap(Bitmap locationImage, int color) {
        if (locationImage == null) {
            return null;
        }
        // The blank target has the same size and config as the source.
        Bitmap bitmap = Bitmap.createBitmap(locationImage.getWidth(), locationImage.getHeight(), locationImage.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha from the image and takes its colour from the tint, so
        // the shape stays while every visible pixel becomes the given colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(locationImage, 0f, 0f, paint);
        return bitmap;
    }

    /**
     * [将原始图片旋转合适的角度]
     */
    public Bitmap handleImageOrientation(String path, Bean_ImageExif exifInfo) {
        return handleImageOrientation(BitmapFactory.decodeFile(path), exifInfo);
    }

    /**
     * [将原始图片旋转合适的角度]
     */
    public Bitmap handleImageOrientation(Bitmap bitmap, Bean_ImageExif exifInfo) {
        Matrix matrix = new Matrix();
        // With an angle of 0, the same bitmap object is returned with no copy.
        if (getImageDegrees(exifInfo) == 0) {
            return bitmap;
        }
        matrix.postRotate(getImageDegrees(exifInfo));
        // filter=true smooths the rotated pixels. For 90 and 270 degrees, the result's width and
        // height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static final class Constant {

        public static final int WATER_MARK_TEXT_SIZE_IN_DP = 14;

    }

    /**
     * Copies pixels out to a memory-mapped temp file and back into a new ARGB_8888 bitmap. If any
     * step throws, the bitmap that was passed in is returned.
     */
    public static Bitmap copy(Context context, Bitmap bitmap) {
        try {
            //临时文件
            File file = new File(cn.com.garrolix.xrm.app.Environment.getTempDirectory(context), "tmp.txt");
            //存在则删除
            if (file.exists()) {
                file.delete();
            }
            //父目录不存在创建父目录
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            //不存在创建文件
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            FileChannel fileChannel = randomAccessFile.getChannel();
            // The mapping holds 4 bytes per pixel. For example, 1000 x 800 needs 3,200,000 bytes.
            MappedByteBuffer map = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, width * height * 4);
            //映射到内存
            bitmap.copyPixelsToBuffer(map);
            // The source's pixel memory is freed before the copy is allocated, so the caller must
            // not use the source bitmap afterwards.
            bitmap.recycle();
            Bitmap copied = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //拷贝回来
            map.position(0);
            copied.copyPixelsFromBuffer(map);
            fileChannel.close();
            randomAccessFile.close();
            file.delete();
            return copied;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
