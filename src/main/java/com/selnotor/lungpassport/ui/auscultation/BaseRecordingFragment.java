/*
 * Shows a body photo with numbered measure points laid over it and highlights the one being
 * recorded. onCreateView waits for layout, sizes the photo to its drawable's aspect ratio and
 * loads the drawable through the shared ImageLoader. It then scans the loaded bitmap off the UI
 * thread for pure red pixels and places one measure_point view at each, labelled from the
 * "numbers" argument. setActivePoint restyles those views around mCurrentActivePoint, and
 * setActivePointNumber lets the host move the highlight later. The arguments must carry "res",
 * "active_point" and "numbers"; subclasses supply "numbers" and add recorded-point marking.
 */
package com.selnotor.lungpassport.ui.auscultation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.selnotor.lungpassport.R;
import com.selnotor.lungpassport.ui.base.BaseFragment;
import com.selnotor.lungpassport.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BaseRecordingFragment extends BaseFragment {

    /**
     * Point views in the order their red pixels were found, which is also the order of their
     * labels; the list stays empty until the scan finishes.
     */
    List<View> measurePoints = new ArrayList<>();
    /**
     * Zero-based index of the point being recorded; setActivePoint highlights the point whose
     * label is this value plus one.
     */
    int mCurrentActivePoint = 0;
    ImageView mPhoto;
    RelativeLayout mRoot;

    final ImageLoader mImageLoader = ImageLoader.getInstance();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_measure, container, false);

        mPhoto = (ImageView) v.findViewById(R.id.measure_photo);
        mRoot = (RelativeLayout) v.findViewById(R.id.root);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point displaySize = new Point();
        display.getSize(displaySize);
        int width = displaySize.x;
        int height = displaySize.y;
        // Both sizes are in pixels, and both must pass along with an SDK newer than N; otherwise
        // the first gradient part falls back to plain white.
        if (width > 500 && height > 900 && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            v.findViewById(R.id.grad_part_1).setBackgroundResource(R.drawable.separated_gradient_1);
        } else {
            v.findViewById(R.id.grad_part_1).setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Drawable resource id of the body photo; it is read again inside the layout listener,
        // which is why it is final.
        final int res = getArguments().getInt("res");
        mCurrentActivePoint = getArguments().getInt("active_point");
        // The photo's width is only known after layout, so the sizing and the image load both wait
        // for the first global layout.
        mPhoto.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing and loading run only once, even though requestLayout
                // below causes another layout pass.
                mPhoto.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The fragment may be detached by the time layout happens, and getResources throws
                // when the fragment is not attached.
                if (isAdded() && getActivity() != null) {
                    int width = mPhoto.getMeasuredWidth();

                    Drawable drawable = getResources().getDrawable(res);
                    // Keeps the drawable's aspect ratio at the measured width: for width 1080 and
                    // a 600x800 drawable, 1080*800/600 gives 1440. Multiplying before dividing
                    // keeps integer precision.
                    int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();

                    mPhoto.getLayoutParams().height = height;
                    mPhoto.requestLayout();

                    mImageLoader.displayImage("drawable://" + res, mPhoto, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            new AsyncTask<Void, Void, Void>() {

                                Bitmap bitmap;
                                double scaledHeight;
                                double scaledWidth;
                                double heightRatio;
                                double widthRatio;
                                ArrayList<Pair<Integer, Integer>> centerAreas;

                                @Override
                                protected void onPreExecute() {
                                    // Runs on the UI thread, so the bitmap and the view's final
                                    // size are captured here before the worker thread starts.
                                    bitmap = ((BitmapDrawable) mPhoto.getDrawable()).getBitmap();
                                    scaledHeight = mPhoto.getHeight();
                                    scaledWidth = mPhoto.getWidth();
                                }

                                @Override
                                protected Void doInBackground(Void... params) {
                                    int[] imgPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                                    double imgHeightReference = bitmap.getHeight();
                                    double imgWidthReference = bitmap.getWidth();

                                    // Bitmap pixels per view pixel, used to map found pixels back
                                    // to view coordinates; a 540 px wide bitmap in a 1080 px wide
                                    // view gives 0.5.
                                    heightRatio = imgHeightReference / scaledHeight;
                                    widthRatio = imgWidthReference / scaledWidth;
                                    centerAreas = new ArrayList<>();
                                    bitmap.getPixels(imgPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                                    int y, x;
                                    // Pure red pixels in the image mark the centres of the measure points
                                    for (int i = 0; i < imgPixels.length; i++) {
                                        // Converts the flat row-major index into coordinates; with
                                        // a width of 540, index 1085 gives y 2 and x 5.
                                        y = i / bitmap.getWidth();
                                        x = i - (y * bitmap.getWidth());
                                        int matchingPixel = bitmap.getPixel(x, y);
                                        // Only an exact match with Color.RED, full alpha included,
                                        // counts, and every such pixel becomes its own point.
                                        if (matchingPixel == Color.RED) {
                                            Pair<Integer, Integer> matchingAreaPivot = Pair.create(x, y);
                                            centerAreas.add(matchingAreaPivot);
                                        }
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    for (int i = 0; i <= centerAreas.size() - 1; i++) {
                                        View dynamicView = inflater.inflate(R.layout.measure_point, container, false);
                                        measurePoints.add(dynamicView);
                                        // Dividing by the ratio gives view coordinates, and
                                        // subtracting half of dpToPx(50) centres the point there;
                                        // x 100 with ratio 0.5 gives 200 minus that half.
                                        float tX = (float) (centerAreas.get(i).first / widthRatio - ViewUtils.dpToPx(50) / 2);
                                        float tY = (float) (centerAreas.get(i).second / heightRatio - ViewUtils.dpToPx(50) / 2);
                                        dynamicView.setX(tX);
                                        dynamicView.setY(tY);
                                        TextView pointNumber = (TextView) dynamicView.findViewById(R.id.point_number);
                                        // The i-th red pixel in scan order takes the i-th label,
                                        // so "numbers" needs at least as many entries as there are
                                        // red pixels, or get throws.
                                        pointNumber.setText(getArguments().getStringArrayList("numbers").get(i));

                                        mRoot.addView(dynamicView);
                                    }

                                    // Applies the highlight now that the views exist, using
                                    // whatever index setActivePointNumber stored in the meantime.
                                    setActivePoint();
                                }
                            }.execute();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }
        });

        return v;
    }

    @Override
    protected void setUp(View v) {

    }

    /**
     * Restyles every point. The one labelled mCurrentActivePoint + 1 gets a disabled background, a
     * visible unpadded 50 dp pulse, 18 sp text and a 34 dp background; the others get an enabled
     * background, 8 dp pulse padding, 11 sp text and 24 dp. Layout params are changed in place, so
     * requestLayout is needed to apply them. Does nothing while the list is empty.
     */
    protected void setActivePoint() {
        for (int i = 0; i < measurePoints.size(); i++) {
            int pointNumber = mCurrentActivePoint + 1;

            TextView id = ((TextView) measurePoints.get(i).findViewById(R.id.point_number));
            ImageView backgroundView = (ImageView) measurePoints.get(i).findViewById(R.id.backg);
            CircleImageView pulse = (CircleImageView) measurePoints.get(i).findViewById(R.id.pulse);

            RelativeLayout.LayoutParams pulseParams = (RelativeLayout.LayoutParams) pulse.getLayoutParams();
            RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();

            // Labels are compared as text, so active index 0 matches the point labelled "1".
            if (id.getText().equals(Integer.toString(pointNumber))) {
                backgroundView.setEnabled(false);
                pulse.setVisibility(View.VISIBLE);
                id.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                pulseParams.height = ViewUtils.dpToPx(50);
                pulseParams.width = ViewUtils.dpToPx(50);
                pulse.setPadding(0, 0, 0, 0);
                pulse.requestLayout();

                backParams.height = ViewUtils.dpToPx(34);
                backParams.width = ViewUtils.dpToPx(34);
                backgroundView.requestLayout();
            } else {
                backgroundView.setEnabled(true);
                id.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                pulseParams.height = ViewUtils.dpToPx(50);
                pulseParams.width = ViewUtils.dpToPx(50);
                pulse.setPadding(ViewUtils.dpToPx(8), ViewUtils.dpToPx(8), ViewUtils.dpToPx(8), ViewUtils.dpToPx(8));
                pulse.requestLayout();

                backParams.height = ViewUtils.dpToPx(24);
                backParams.width = ViewUtils.dpToPx(24);
                backgroundView.requestLayout();
            }
        }
    }

    /**
     * Stores the zero-based index and restyles at once; before the scan finishes, only the stored
     * value takes effect.
     */
    public void setActivePointNumber(int activePointNumber) {
        mCurrentActivePoint = activePointNumber;
        setActivePoint();
    }
}
