/*
 * Shows recorded audio as a row of vertical bars, one bar per stored amplitude. addAmplitude
 * appends samples and drops the oldest once the count passes limit. onDraw paints a white
 * background and then takes one of two paths. If a markup list is set, each NoiseDetails period is
 * drawn as bars centred on the middle line, coloured by its classification code. Otherwise every
 * bar is split into gradient halves above and below the middle line. Bar widths come from widthes,
 * read at the same index as amplitudes, so setWidthes must supply at least one entry per bar that
 * will be drawn.
 */
package com.selnotor.lungpassport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.data.network.model.NoiseDetails;
import com.selnotor.lungpassport.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioVisualizerView extends View {

    /**
     * Each amplitude is divided by this to get a line length in pixels, so an amplitude of 600
     * gives a 50px bar.
     */
    private static final int LINE_SCALE = 12;
    /**
     * Used to turn a period in milliseconds into a bar index: ms / 2048 * spacerDp.
     */
    private final int bufferSize = 2048;
    private final List<Float> amplitudes = new ArrayList<>(); // amplitudes for line lengths
    /**
     * Interpreted as dp and used as the gradient length; the gradients repeat with this period
     * along the bar.
     */
    int amplitudeBalancedHeight;

    private int width;        // width of this View
    private int height;        // height of this View
    private Paint linePaint;  // specifies line drawing characteristics
    private Paint badPaint;  // specifies line drawing characteristics
    private Paint goodPaint;  // specifies line drawing characteristics
    private Paint middlePaint;  // specifies line drawing characteristics


    private Paint neutralPaint;
    private Paint heartbeatPaint;
    private Paint rubbingPaint;

    /**
     * Used twice: as the multiplier in the millisecond-to-index conversion, and as the dp gap on
     * each side of the middle line in gradient mode.
     */
    private final int spacerDp = 2;
    private Shader directGradient;
    private Shader inverseGradient;
    /**
     * When this is null, onDraw uses gradient mode; otherwise it draws the coloured sections.
     */
    List<NoiseDetails> markup = null;
    List<Integer> widthes = new ArrayList<>();
    int limit = Integer.MAX_VALUE;
    boolean wireless = false;

    //constructor
    public AudioVisualizerView(Context context) {
        super(context);
        init();
    }

    public AudioVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public boolean isWireless() {
        return wireless;
    }

    public void setWireless(boolean wireless) {
        this.wireless = wireless;
    }

    public AudioVisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setAmplitudeBalancedHeight(int amplitudeBalancedHeight) {
        this.amplitudeBalancedHeight = amplitudeBalancedHeight;
        buildGradients();
    }

    public void setMarkup(List<NoiseDetails> details) {
        markup = details;
        invalidate();
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        // A lower limit is not applied to samples already stored. Each later addAmplitude removes
        // only one element, so a list that is already longer than the limit stays at its current
        // size.
        this.limit = limit;
    }

    public void setWidthes(List<Integer> list) {
        // The list is copied, so later changes to the caller's list do not reach this view.
        widthes = new ArrayList<>(list);
    }

    protected void init() {
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.accent));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.FILL);

        badPaint = new Paint();
        badPaint.setColor(getResources().getColor(R.color.bad));
        badPaint.setStyle(Paint.Style.FILL);


        goodPaint = new Paint();
        goodPaint.setColor(getResources().getColor(R.color.good));
        goodPaint.setStyle(Paint.Style.FILL);


        middlePaint = new Paint();
        middlePaint.setColor(getResources().getColor(R.color.middle));
        middlePaint.setStyle(Paint.Style.FILL);

        neutralPaint = new Paint();
        neutralPaint.setColor(getResources().getColor(android.R.color.darker_gray));
        neutralPaint.setStyle(Paint.Style.FILL);

        heartbeatPaint = new Paint();
        heartbeatPaint.setColor(getResources().getColor(R.color.cyan_dark));
        heartbeatPaint.setStyle(Paint.Style.FILL);

        rubbingPaint = new Paint();
        rubbingPaint.setColor(getResources().getColor(R.color.blue_black_light));
        rubbingPaint.setStyle(Paint.Style.FILL);
        // Without this, a View subclass with no background can skip onDraw.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        buildGradients();
    }

    private void buildGradients() {
        // Both gradients use amplitudeBalancedHeight as read here.
        // setAmplitudeBalancedHeight rebuilds them.
        directGradient = new LinearGradient(0, 0, 0, ViewUtils.dpToPx(amplitudeBalancedHeight),
                getResources().getColor(R.color.grad_wave_end),
                getResources().getColor(R.color.grad_wave_start),
                Shader.TileMode.REPEAT);
        inverseGradient = new LinearGradient(0, 0, 0, ViewUtils.dpToPx(amplitudeBalancedHeight),
                getResources().getColor(R.color.grad_wave_start),
                getResources().getColor(R.color.grad_wave_end),
                Shader.TileMode.REPEAT);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored for onDraw; both stay 0 until the first layout pass.
        width = w;
        height = h;
    }

    public void clear() {
        amplitudes.clear();
    }

    public void addAmplitude(float amplitude) {
        if (amplitudes == null) return;
        amplitudes.add(amplitude); // add newest to the amplitudes ArrayList

        // Removing the oldest sample keeps a sliding window of at most limit samples, as long as
        // the limit is not lowered later.
        if (amplitudes.size() > getLimit()) {
            amplitudes.remove(0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars are mirrored around this horizontal axis.
        int middle = height / 2; // get the middle of the View
        float curX = 0; // start curX at zero
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Bitmap white_line = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint customPaint = new Paint();
        customPaint.setStyle(Paint.Style.FILL);
        customPaint.setColor(getResources().getColor(R.color.white));
        // Fills the whole view with white before any bars are drawn.
        canvas.drawRect(0, 0, width, height, customPaint);

        if (markup != null) {
            for (int j = 0; j < markup.size(); j++) {
                NoiseDetails detail = markup.get(j);

                int section_width = widthes.get(j);
                // Integer division truncates before scaling: a start of 10240ms gives 10240/2048 =
                // 5, then 5*2 = 10. A start of 11000ms also gives index 10.
                int current_section_start = detail.getPeriodStartMs() / bufferSize * spacerDp;
                int current_section_end = detail.getPeriodEndMs() / bufferSize * spacerDp;
                Paint section_paint = linePaint;
                // Codes that are not listed keep linePaint, the same as -1 and 1024.
                switch (detail.getClassification()) {
                    case -1:
                        section_paint = linePaint;
                        break;
                    case 1024:
                        section_paint = linePaint;
                        break;
                    case 32:
                        section_paint = middlePaint;
                        break;
                    case 64:
                        section_paint = badPaint;
                        break;
                    case 2048:
                        section_paint = heartbeatPaint;
                        break;
                    case 4096:
                        section_paint = rubbingPaint;
                        break;
                    case 16:
                        section_paint = neutralPaint;
                        break;
                    case 0:
                        section_paint = goodPaint;
                        break;
                }

                // The start x assumes every earlier bar has the width of the first bar in the
                // section. For example, width 4 at start index 10 gives (4+1)*10 = 50.
                float current_x = (widthes.get(current_section_start) + 1) * current_section_start;

                int end_index = current_section_end;

                // Sections that run past the recorded samples are clamped to the last sample. With
                // no samples, end_index becomes -1 and the loop draws nothing.
                if (end_index >= amplitudes.size()) end_index = amplitudes.size() - 1;

                for (int i = current_section_start; i <= end_index; i++) {
                    section_width = widthes.get(i);
                    section_paint.setStrokeWidth(section_width);
                    float lineLength = amplitudes.get(i);
                    lineLength /= LINE_SCALE; // scale line to fit in canvas

                    // x moves forward before each line is drawn, so the first bar lands one step
                    // past the section's start x.
                    current_x = current_x + section_width + 1;
                    // Each line extends half its length above the middle line and half below it.
                    canvas.drawLine(current_x, middle + (lineLength / 2), current_x, middle - (lineLength / 2), section_paint);
                }
            }
        } else {

            for (int i = 0; i < amplitudes.size(); i++) {
                int width = widthes.get(i);
                float lineLength = amplitudes.get(i);
                lineLength /= LINE_SCALE; // scale line to fit in canvas

                // Each step is the bar width plus a 1dp gap; as in the markup path, the first bar
                // is drawn one step in from x = 0.
                curX = curX + width + ViewUtils.dpToPx(1);

                    linePaint.setStrokeWidth(width);
                    // The upper half uses the direct gradient and the lower half uses the inverse
                    // one, so the colours mirror across the middle line. The spacerDp offsets on
                    // each side leave a gap of twice spacerDp between the halves.
                    linePaint.setShader(directGradient);
                    canvas.drawLine(curX, middle - ViewUtils.dpToPx(spacerDp) - (lineLength / 2),
                            curX, middle - ViewUtils.dpToPx(spacerDp), linePaint);

                    linePaint.setShader(inverseGradient);
                    canvas.drawLine(curX, middle + ViewUtils.dpToPx(spacerDp),
                            curX, middle + ViewUtils.dpToPx(spacerDp) + (lineLength / 2), linePaint);
            }
        }
    }
}
