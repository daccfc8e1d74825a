/*
 * A rating bar that draws starCount empty-star drawables and then paints the filled-star image
 * over them up to starMark, including a fractional last star. Its configuration comes from XML
 * attributes read once in init. The filled image is turned into a bitmap and used as a paint
 * shader, so drawing a narrower rectangle shows only part of a star. Touch, when enabled, maps the
 * finger's x position to a mark through setStarMark. The listener is then told the current mark,
 * and the view is redrawn.
 */
package com.dorvonor.cdzp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.standard.app.R;

public class StarBar extends View {
    /**
     * 星星之间的距离
     */
    private int starDistance = 0;

    /**
     * 星星数目默认为5
     */
    private int starCount = 5;

    /**
     * 星级得分
     */
    private float starMark = 0f;

    /**
     * 星级是否为整数
     */
    private boolean integerMark;

    /**
     * 最小得分
     */
    private int minimumStar;

    /**
     * 选中时的星星图片
     */
    private Bitmap starFillBitmap;

    /**
     * 未选中时的星星图片
     */
    private Drawable starEmptyDrawable;

    /**
     * 星星的大小
     */
    private int starSize;

    /**
     * 绘画工具
     */
    private Paint paint;

    /**
     * 是否允许点击选择星星
     */
    private boolean enableTouch;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** 获取星级控件配置信息并初始化 */
    private void init(Context context, AttributeSet attrs) {
        //可触摸
        this.setClickable(true);

        // Attributes are read by raw index into R.styleable.StarBar, so these numbers must follow
        // that array's order. starSize must be read before drawableToBitmap runs, because the fill
        // bitmap is sized from it.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        //星星之间的距离
        starDistance = (int)mTypedArray.getDimension(4, 0);
        //星星大小
        starSize = (int)mTypedArray.getDimension(7, 20);
        //星星数目
        starCount = mTypedArray.getInteger(3, 5);
        //最小星级数
        minimumStar = mTypedArray.getInteger(2, 0);
        //是否为整型
        integerMark = mTypedArray.getBoolean(1, true);
        //是否可进行点击选定星星
        enableTouch = mTypedArray.getBoolean(0, false);
        //获取无星级得分图片
        starEmptyDrawable = mTypedArray.getDrawable(5);
        //获取选中的星级得分图片
        starFillBitmap = drawableToBitmap(mTypedArray.getDrawable(6));

        mTypedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        if (starFillBitmap != null) {
            // CLAMP with the bitmap exactly starSize square means each drawRect at the local
            // origin shows one star. Because the shader follows the canvas matrix, each translate
            // in onDraw moves it to the next star.
            paint.setShader(new BitmapShader(starFillBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

    }

    /** 设置星级是否为整数 */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /** 设置星级点星个数，初始化视图时使用 */
    public void setStarMark(float mark) {
        // Integer mode rounds up and enforces the minimum, e.g. 2.1 becomes 3. Decimal mode keeps
        // one decimal, e.g. 2.46 becomes round(24.6)=25, giving 2.5, and the minimum is applied
        // only in integer mode.
        if (integerMark) {
            starMark = (int) Math.ceil(mark);
            if (starMark < minimumStar) {      //不能小于最小得分
                starMark = minimumStar;
            }
        } else {
            starMark = Math.round(mark * 10) * 1.0f / 10;
        }
        invalidate();
    }

    /** 获取星级 */
    public float getStarMark() {
        return starMark;
    }

    /** 星级改变监听器 */
    public void setOnStarChangeListener(OnStarChangeListener l) {
        this.onStarChangeListener = l;
    }

    private OnStarChangeListener onStarChangeListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置尺寸
        int widthSize = starSize * starCount + starDistance * (starCount - 1) ;
        setMeasuredDimension(widthSize, starSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn unless both images were supplied.
        if (starFillBitmap != null && starEmptyDrawable != null) {
            //画空星级
            for (int i = 0; i < starCount; i++) {
                // Empty star i spans x from (distance+size)*i to that plus size.
                starEmptyDrawable.setBounds((starDistance + starSize) * i, 0, (starDistance + starSize) * i + starSize, starSize);
                starEmptyDrawable.draw(canvas);
            }

            // The first star is always full here. For a whole mark such as 3.0, the loop runs
            // i=1,2 and adds two more, giving three.
            if (starMark > 1) {
                canvas.drawRect(0, 0, starSize, starSize, paint);
                if (starMark - (int) starMark == 0) {
                    for (int i = 1; i < starMark; i++) {
                        canvas.translate(starDistance + starSize, 0);
                        canvas.drawRect(0, 0, starSize, starSize, paint);
                    }
                } else {
                    // For a fractional mark such as 3.5, the loop runs i=1,2 (i < 2.5) for stars
                    // two and three. The last rectangle then covers 0.5 of the fourth; with 1.5
                    // the loop is skipped and half of the second is drawn.
                    for (int i = 1; i < starMark - 1; i++) {
                        canvas.translate(starDistance + starSize, 0);
                        canvas.drawRect(0, 0, starSize, starSize, paint);
                    }
                    canvas.translate(starDistance + starSize, 0);
                    canvas.drawRect(0, 0, starSize * (Math.round((starMark - (int) starMark) * 10) * 1.0f / 10), starSize, paint);
                }
            } else {
                // A mark of 1 or less paints that fraction of the first star's width, e.g. 0.5
                // gives a half star.
                canvas.drawRect(0, 0, starSize * starMark, starSize, paint);
            }
        }
    }

    /** 监听触摸事件 */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enableTouch) {
            //触摸点横坐标
            int x = (int) event.getX();
            if (x < 0) {
                x = 0;
            }
            if (x > getMeasuredWidth()) {
                x = getMeasuredWidth();
            }

            // The width per star includes the spacing share, e.g. 116/5 = 23.2. A touch at x=58
            // then gives 2.5, which integer mode raises to 3.
            float tempMark = x * 1.0f / (getMeasuredWidth() * 1.0f / starCount);
            // ACTION_DOWN falls through to ACTION_MOVE. Other actions, such as ACTION_UP, leave
            // the mark unchanged but still notify the listener below.
            switch (event.getAction()) {
                //触摸
                case MotionEvent.ACTION_DOWN:

                //滑动
                case MotionEvent.ACTION_MOVE:
                    setStarMark(tempMark);
                    break;
                default:
                    break;

            }

            if (onStarChangeListener != null) {
                onStarChangeListener.onStarChange(starMark);
            }

            invalidate();
        }
        // Because init made the view clickable, the base handler consumes ACTION_DOWN, which keeps
        // the following MOVE events coming to this view.
        return super.onTouchEvent(event);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable == null) {
            bitmap = null;
        } else {
            // Renders the drawable into a starSize square bitmap; a null drawable stays null, so
            // no shader is set.
            bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, starSize, starSize);
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /** 是否可点击选择 */
    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    /** 星级改变监听回调 */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
