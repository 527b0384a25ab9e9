/*
 * Shows an image with a marker icon centred on each detected code and turns a tap into a selection
 * callback. The caller hands over detection results and a redraw is posted. Each result with
 * exactly four corner points gets an icon at the midpoint of corners 0 and 2. On touch release,
 * the first result whose corner 0 to corner 2 box holds the touch point goes to the registered
 * listener. Corner coordinates are used directly as view pixels.
 */
package cn.com.garrolix.xrm.scan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.com.garrolix.xrm.R;

import com.tencent.scanlib.model.ScanResult;
import com.tencent.scanlib.model.ScanResultWithDetect;

import java.util.List;

public class DetectCodeView extends ImageView {

    private static final String TAG = "DetectCodeView";
    /**
     * Held by reference as given, so the caller's list is what onDraw and the touch search read;
     * null or empty means nothing is drawn and taps are ignored.
     */
    private List<ScanResultWithDetect> resultWithDetects;
    private Paint paint;
    /**
     * Marker image, loaded and scaled to a 50 dp square once in init; its size sets how far each
     * marker is offset from a code's centre.
     */
    private Bitmap bitmapIcon;
    private static final float DEFAULT_DP_SIZE = 50f;
    private DetectTouchListener detectTouchListener;

    public DetectCodeView(Context context) {
        super(context);
        init(context);
    }

    public DetectCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetectCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        bitmapIcon = getBitmapFromVectorDrawable(getContext(), R.drawable.photo_scan_point);
        // The conversion truncates to whole pixels; on a 3.0 density screen 50 dp becomes 150 px,
        // and the icon is stretched to 150 by 150 whatever its own aspect.
        int defaultSize = dp2px(context, DEFAULT_DP_SIZE);
        bitmapIcon = zoomBitmap(bitmapIcon, defaultSize, defaultSize);
    }

    public void setDetectTouchListener(DetectTouchListener detectTouchListener) {
        this.detectTouchListener = detectTouchListener;
    }

    public Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Bitmap bitmap = null;
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(drawableId);
        // A bitmap drawable already holds its pixels, so they are reused; any other drawable type
        // falls back to decoding the resource id.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = BitmapFactory.decodeResource(resources, drawableId);
        }
        return bitmap;
    }

    /**
     * 传入检测结果
     */
    public void setResultWithDetects(List<ScanResultWithDetect> resultWithDetects) {
        this.resultWithDetects = resultWithDetects;
        // The paint is only restyled when there are results to show, but a redraw is posted in
        // every case, so passing null or an empty list clears old markers.
        if (null != resultWithDetects && !resultWithDetects.isEmpty()) {
            paint.reset();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(getResources().getDimension(R.dimen.scan_code_stroke_width));
        }

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScanResultWithDetect(canvas);
    }

    private void drawScanResultWithDetect(Canvas canvas) {
        if (null == resultWithDetects || resultWithDetects.isEmpty()) {
            return;
        }
        for (ScanResultWithDetect resultWithDetect : resultWithDetects) {
            if (resultWithDetect.points.size() == 4) {
                //4个点，2个点不需要
                int leftX = resultWithDetect.points.get(0).x;
                int leftY = resultWithDetect.points.get(0).y;
                int rightX = resultWithDetect.points.get(2).x;
                int rightY = resultWithDetect.points.get(2).y;
                // Corners 0 and 2 are taken as opposite corners, so their midpoint is the code
                // centre; for (100,200) and (300,400) it is (200,300), and a 150 px icon is drawn
                // from (125,225).
                int centerX = (leftX + rightX) / 2;
                int centerY = (leftY + rightY) / 2;

                //bitmap 绘画偏移
                int width = bitmapIcon.getWidth();
                int height = bitmapIcon.getHeight();
                int iconLeft = centerX - width / 2;
                int iconTop = centerY - height / 2;

                canvas.drawBitmap(bitmapIcon, iconLeft, iconTop, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only the release starts a search; returning true for every event keeps the gesture
        // coming to this view after the down event, so taps are always consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.e(TAG, "UP! x: " + x + " y:" + y);
            foundImageResult(x, y);
        }
        return true;
    }

    private void foundImageResult(int currentX, int currentY) {
        if (null == resultWithDetects || resultWithDetects.size() == 0) {
            return;
        }

        int bitmapHeight = bitmapIcon.getHeight();
        int halfHeight = bitmapHeight / 2;

        for (ScanResultWithDetect resultWithDetect : resultWithDetects) {
            int startX = -1,
                    startY = -1,
                    endX = -1,
                    endY = -1;
            if (resultWithDetect.points.size() == 4) {
                //4个点，2个点不需要
                startX = resultWithDetect.points.get(0).x;
                endX = resultWithDetect.points.get(2).x;
                startY = resultWithDetect.points.get(0).y;
                endY = resultWithDetect.points.get(2).y;
            }
            // A result without exactly four points is skipped and the search goes on to later
            // results; a corner with a real coordinate of -1 is skipped the same way.
            if (startX == -1 || endX == -1 || startY == -1 || endY == -1) {
                continue;
            } else {
                //保证起点坐标不大于终点坐标
                if (startX > endX) {
                    int temp = startX;
                    startX = endX;
                    endX = temp;
                }

                if (startY > endY) {
                    int temp = startY;
                    startY = endY;
                    endY = temp;
                }

                // Edges count as inside; with the box above, a tap at (150,250) matches, and the
                // break means that where boxes overlap the earlier result in the list wins.
                if (currentX >= startX && currentX <= endX //
                        && currentY >= startY && currentY <= endY
                ) {
                    foundResult(resultWithDetect.getScanResult());
                    break;
                }
            }

        }
    }

    private void foundResult(ScanResult scanResult) {
        if (null != detectTouchListener) {
            detectTouchListener.onSelectEvent(scanResult);
        } else {
            Log.e(TAG, "detectTouchListener = null!");
        }
    }

    private Bitmap zoomBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Separate factors per axis, so a 200 by 100 source scaled to 150 by 150 uses 0.75 and
        // 1.5; the final true filters the result for smoother scaling.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
    }

    private int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

}
