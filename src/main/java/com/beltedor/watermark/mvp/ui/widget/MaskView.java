/*
 * Image view that dims everything outside a caller-set center rectangle and outlines that
 * rectangle. Colors, alphas and border width come from the MaskView XML attributes, falling back
 * to the defaults below, and become two paints once at construction. onMeasure records the area
 * the mask must cover, and setCenterRect stores the rectangle and asks for a redraw.
 */
package com.beltedor.watermark.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.beltedor.watermark.R;

public class MaskView extends AppCompatImageView {

    private static final String TAG = MaskView.class.getSimpleName();
    /**
     * The default colors carry no alpha byte; their opacity comes from the separate alpha values
     * instead (178 of 255 is about 70% for the mask).
     */
    private static final int DEFAULT_BORDER_COLOR = 0xBEDBFC;
    private static final int DEFAULT_BORDER_WIDTH = 2;
    private static final int DEFAULT_BORDER_ALPHA = 255;
    private static final int DEFAULT_MASK_COLOR = 0x202933;
    private static final int DEFAULT_MASK_ALPHA = 178;

    private int borderColor; //边框颜色
    private int borderWidth; //边框宽度
    private int borderAlpha; //边框透明度
    private int maskColor;   //遮罩颜色
    private int maskAlpha;   //遮罩颜色透明度
    private int viewWidth;
    private int viewHeight;

    private Rect centerRect = null;
    private Paint borderPaint;
    private Paint maskPaint;


    public MaskView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaskView, defStyleAttr, 0);

        this.borderColor = typedArray.getColor(R.styleable.MaskView_borderColor,
                DEFAULT_BORDER_COLOR);
        // The default 2 is returned as it is, so it means 2 pixels, while a value set in XML is
        // converted from its dimension unit.
        this.borderWidth = typedArray.getDimensionPixelOffset(R.styleable.MaskView_borderWidth,
                DEFAULT_BORDER_WIDTH);
        this.borderAlpha = typedArray.getInt(R.styleable.MaskView_borderAlpha,
                DEFAULT_BORDER_ALPHA);
        this.maskColor = typedArray.getColor(R.styleable.MaskView_maskColor,
                DEFAULT_MASK_COLOR);
        this.maskAlpha = typedArray.getInt(R.styleable.MaskView_maskAlpha,
                DEFAULT_MASK_ALPHA);

        typedArray.recycle();

        this.initPaints();
    }

    private void initPaints() {
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        // setAlpha must come after setColor, because setColor also replaces the paint's alpha with
        // the color's own alpha byte, which is 0 for the default colors.
        this.borderPaint.setAlpha(this.borderAlpha);

        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskPaint.setColor(this.maskColor);
        this.maskPaint.setStyle(Paint.Style.FILL);
        this.maskPaint.setAlpha(this.maskAlpha);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until setCenterRect supplies a non-null rectangle, onDraw draws nothing at all,
        // including the image.
        if (centerRect != null) {
            // The image is drawn first, so the mask and border lie over it.
            super.onDraw(canvas);

            // 绘制中心区域以外的遮罩及中心区域边框
            canvas.drawRect(0, 0, viewWidth, centerRect.top, this.maskPaint);
            // Four strips cover the outside without overlapping. In a 100x100 view with center
            // (20,30,80,70): top is y 0–30; left is x 0–19 over y 30–71; bottom is y 71–100; right
            // is x 81–100 over y 30–71. The one-pixel seams at x 19–20 and 80–81 fall under the
            // default 2-pixel stroke, which is centered on the rectangle's edges.
            canvas.drawRect(0, centerRect.top, centerRect.left - 1, centerRect.bottom + 1, this.maskPaint);
            canvas.drawRect(0, centerRect.bottom + 1, viewWidth, viewHeight, this.maskPaint);
            canvas.drawRect(centerRect.right + 1, centerRect.top, viewWidth, centerRect.bottom + 1, this.maskPaint);
            canvas.drawRect(this.centerRect, this.borderPaint);
        }
    }

    public void setCenterRect(Rect center) {
        this.centerRect = center;
        // postInvalidate may be called off the UI thread; the Rect is kept by reference, so later
        // changes to it appear on the next redraw.
        postInvalidate();
    }

    public Rect getCenterRect() {
        return centerRect;
    }

}
