/*
 * Draws a circular progress indicator: a rim ring, a bar arc over it, a filled inner circle and
 * centred multi-line text. Styling is read from XML in the constructor, but bounds and paints are
 * built only in onAttachedToWindow. The colour and width setters therefore change fields that the
 * paints pick up only at the next attach. setProgress sets a sweep in degrees from the top. While
 * spinning is true, spinHandler moves a fixed-length bar by spinSpeed degrees per message and
 * reposts itself after delayMillis.
 */
package com.ea.tasbeeh.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ea.tasbeeh.R;

public class ProgressWheel extends View {
    /**
     * ARGB colour whose 0xAA alpha makes the bar partly transparent.
     */
    private int barColor = 0xAA000000;
    /**
     * Sweep in degrees of the bar while spinning.
     */
    private int barLength = 60;
    private int barWidth = 20;
    /**
     * Zero alpha, so the inner circle is invisible unless circleColor is set.
     */
    private int circleColor = 0x00000000;

    private int circleRadius = 80;
    private int rimColor = 0xAADDDDDD;
    private int rimWidth = 20;
    private int textColor = 0xFF000000;

    private int textSize = 20;

    // Sizes (with defaults)
    private int fullRadius = 100;
    /**
     * Padding used for bounds and text placement; the getPadding* overrides return these fields.
     */
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;

    private int paddingRight = 0;
    // Paints
    private Paint barPaint = new Paint();
    private Paint circlePaint = new Paint();

    private Paint rimPaint = new Paint();
    private Paint textPaint = new Paint();

    // Rectangles
    private RectF outerBounds = new RectF();

    private RectF innerBounds = new RectF();
    // Animation
    private int spinSpeed = 2;
    // The number of milliseconds to wait inbetween each draw
    private int delayMillis = 0;

    /**
     * Handler() binds to the Looper of the thread that creates the view. Each message redraws, and
     * only while spinning does it advance progress and queue the next message, so the loop ends
     * once spinning is false.
     */
    private Handler spinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handle spinning
            invalidate();
            if (spinning) {
                progress += spinSpeed;
                // With spinSpeed 2, progress runs 358, 360, 362 and is then reset to 0.
                if (progress > 360) {
                    progress = 0;
                }
                // A delayMillis of 0 queues the next step at once, giving one step per pass of the
                // message loop.
                spinHandler.sendEmptyMessageDelayed(0, delayMillis);
            }
        }
    };
    // Other
    int progress = 0;

    boolean spinning = false;
    private String text = "";
    private String[] textLines = {};

    /**
     * Every attribute is read before recycle(), after which the TypedArray must not be used.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);

        readAttributes(attributes);
        attributes.recycle();
    }

    /**
     * Copies the current fields into the four paints and is called only from onAttachedToWindow.
     * Rim and bar are strokes, so their widths set line thickness, while the circle and text are
     * filled.
     */
    private void initPaints() {
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
    }

    /**
     * Dimensions are truncated to whole pixels. spinSpeed is read as a dimension too, so a dp
     * value is scaled by density before being used as degrees per step.
     */
    private void readAttributes(TypedArray attributes) {
        barWidth = (int) attributes.getDimension(R.styleable.ProgressWheel_barWidth, barWidth);

        rimWidth = (int) attributes.getDimension(R.styleable.ProgressWheel_rimWidth, rimWidth);

        spinSpeed = (int) attributes.getDimension(R.styleable.ProgressWheel_spinSpeed, spinSpeed);

        // Read as a plain integer rather than a dimension; negative values are clamped to 0.
        delayMillis = attributes.getInteger(R.styleable.ProgressWheel_delayMillis, delayMillis);
        if (delayMillis < 0) {
            delayMillis = 0;
        }

        barColor = attributes.getColor(R.styleable.ProgressWheel_barColor, barColor);

        barLength = (int) attributes.getDimension(R.styleable.ProgressWheel_barSweep, barLength);

        textSize = (int) attributes.getDimension(R.styleable.ProgressWheel_textSize, textSize);

        textColor = attributes.getColor(R.styleable.ProgressWheel_textColor, textColor);

        if (attributes.hasValue(R.styleable.ProgressWheel_text)) {
            setText(attributes.getString(R.styleable.ProgressWheel_text));
        }

        rimColor = attributes.getColor(R.styleable.ProgressWheel_rimColor, rimColor);

        circleColor = attributes.getColor(R.styleable.ProgressWheel_circleColor, circleColor);
    }

    private void computeBounds() {
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        // Uses the layout params' width and height, not the measured size. Example: 200 by 200
        // with padding 0 and barWidth 20 gives outerBounds (0,0,200,200) and innerBounds
        // (20,20,180,180).
        outerBounds = new RectF(paddingLeft, paddingTop, getLayoutParams().width - paddingRight, getLayoutParams().height
                - paddingBottom);

        innerBounds = new RectF(paddingLeft + barWidth, paddingTop + barWidth, getLayoutParams().width - paddingRight - barWidth,
                getLayoutParams().height - paddingBottom - barWidth);

        // Same example: fullRadius = (200 - 0 - 20) / 2 = 90, and circleRadius = 90 - 20 + 1 = 71.
        fullRadius = (getLayoutParams().width - paddingRight - barWidth) / 2;
        circleRadius = fullRadius - barWidth + 1;
    }

    public int getBarColor() {
        return barColor;
    }

    public int getBarLength() {
        return barLength;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    public int getRimColor() {
        return rimColor;
    }

    /**
     * The shader methods act on rimPaint directly, so unlike the colour setters they show on the
     * next draw without a re-attach.
     */
    public Shader getRimShader() {
        return rimPaint.getShader();
    }

    public int getRimWidth() {
        return rimWidth;
    }

    public int getSpinSpeed() {
        return spinSpeed;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Bounds come before paints, and both must be ready before the first onDraw, which
        // invalidate requests.
        computeBounds();
        initPaints();

        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A start of 360 with a sweep of 360 draws the whole rim ring along innerBounds.
        canvas.drawArc(innerBounds, 360, 360, false, rimPaint);

        // Angle 0 is three o'clock and angles grow clockwise, so -90 is twelve o'clock. Spinning
        // draws barLength degrees starting at progress-90. Otherwise the bar sweeps progress
        // degrees from the top, e.g. progress 90 fills the quarter to three o'clock.
        if (spinning) {
            canvas.drawArc(innerBounds, progress - 90, barLength, false, barPaint);
        } else {
            canvas.drawArc(innerBounds, -90, progress, false, barPaint);
        }

        canvas.drawCircle(innerBounds.width() / 2 + rimWidth + paddingLeft, innerBounds.height() / 2 + rimWidth + paddingTop, circleRadius, circlePaint);

        // Truncated to whole pixels, e.g. 1dp at density 1.5 becomes 1.
        int pixelsForOneDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        int pixelsForThreeDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        int line = 0;
        for(String textLine : textLines){
            float width = textPaint.measureText(textLine)/2;
            int height = (textSize*line + pixelsForThreeDP) - ((textLines.length - 1)*(textSize/2));
            // Centres each line horizontally using half its measured width, shifted right by 1dp.
            canvas.drawText(textLine, this.getWidth() / 2 - width + pixelsForOneDP, this.getHeight() / 2 + height , textPaint);
            line++;
        }
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setBarLength(int barLength) {
        this.barLength = barLength;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Stops spinning and sends one message so the redraw runs through the handler; with spinning
     * false, the handler does not repost.
     */
    public void setProgress(int i) {
        spinning = false;
        progress = i;
        spinHandler.sendEmptyMessage(0);
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
    }

    public void setRimShader(Shader shader) {
        this.rimPaint.setShader(shader);
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
    }

    public void setSpinSpeed(int spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    /**
     * Set the text in the progress bar
     * Doesn't invalidate the view
     *
     * @param text the text to show ('\n' constitutes a new line)
     */
    public void setText(String text) {
        this.text = text;
        // Rebuilt here because onDraw draws textLines, not text.
        textLines = this.text.split("\n");
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

}
