/*
 * Draws a round button of fixed pixel size, with a tick for confirm and a cross for any other
 * type. Every shape scales from buttonSize, so the one reused Paint and Path give the same picture
 * at any size.
 */
package cn.com.garrolix.corelib.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 确认栏的圆形按钮：TYPE_CANCEL 画取消的叉，TYPE_CONFIRM 画确认的勾
 */
public class TypeButton extends View {
    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_CONFIRM = 2;

    private static final int CANCEL_BG_COLOR = 0xEEDCDCDC;
    private static final int CONFIRM_BG_COLOR = 0xFFFFFFFF;
    private static final int CANCEL_MARK_COLOR = 0xFF333333;
    private static final int CONFIRM_MARK_COLOR = 0xFF00CC00;

    private final int buttonType;
    private final int buttonSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TypeButton(Context context, int type, int size) {
        super(context);
        buttonType = type;
        buttonSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the given size, whatever the layout params ask for.
        setMeasuredDimension(buttonSize, buttonSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = buttonSize / 2f;
        // Background disc
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(buttonType == TYPE_CONFIRM ? CONFIRM_BG_COLOR : CANCEL_BG_COLOR);
        // The radius is half the size, so the disc touches all four edges of the square.
        canvas.drawCircle(center, center, center, paint);

        // Mark, scaled to the button: stroke 1/50 of the size, at least 2 px
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, buttonSize / 50f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // At size 120, unit is 10 and the stroke is max(2, 2.4) = 2.4, so the tick runs from (35,
        // 60) down to (55, 80) and up to (90, 40).
        float unit = buttonSize / 12f;
        // The path is reused between draws, so it is cleared before the new shape is added.
        path.reset();
        if (buttonType == TYPE_CONFIRM) {
            paint.setColor(CONFIRM_MARK_COLOR);
            path.moveTo(center - unit * 2.5f, center);
            path.lineTo(center - unit * 0.5f, center + unit * 2f);
            path.lineTo(center + unit * 3f, center - unit * 2f);
        } else {
            paint.setColor(CANCEL_MARK_COLOR);
            path.moveTo(center - unit * 2f, center - unit * 2f);
            path.lineTo(center + unit * 2f, center + unit * 2f);
            // moveTo starts a second stroke so the two diagonals do not join; at size 120 they run
            // from (40, 40) to (80, 80) and from (80, 40) to (40, 80).
            path.moveTo(center + unit * 2f, center - unit * 2f);
            path.lineTo(center - unit * 2f, center + unit * 2f);
        }
        canvas.drawPath(path, paint);
    }
}
