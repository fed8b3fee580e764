/*
 * A TextSwitcher whose children are single-line TextViews, with four 3D flip animations that turn
 * a child about the horizontal axis while sliding it by half the switcher's height. The
 * constructor registers this class as the child factory and builds the animations through
 * createFlipAnimation. Each FlipAnimation reads the switcher's size when it is initialized and
 * uses an android.graphics.Camera to build the matrix for every frame.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dramezo.finance.R;
import com.dramezo.finance.util.DensityUtil;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private FlipAnimation inAnimation;
    private FlipAnimation inReverseAnimation;
    private FlipAnimation outAnimation;
    private FlipAnimation outReverseAnimation;
    private Context context;

    private float textSize;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto3d);
        // The styled attributes are obtained and recycled, and textSize gets a fixed 12.
        textSize = 12;
        a.recycle();
        this.context = context;
        initAnimations();
    }

    private FlipAnimation createFlipAnimation(float fromDegrees, float toDegrees, boolean layerEnd, boolean direction) {
        // Every flip lasts 500 ms, accelerates, and drops its final transformation once it ends.
        FlipAnimation anim = new FlipAnimation(fromDegrees, toDegrees, layerEnd, direction);
        anim.setDuration(500);
        anim.setFillAfter(false);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    private void initAnimations() {
        setFactory(this);
        // The in-animations end at 0 degrees with the text in place, and the out-animations start
        // there. The reverse pair mirrors both the angles and the slide direction.
        inAnimation = createFlipAnimation(-90, 0, true, true);
        outAnimation = createFlipAnimation(0, 90, false, true);
        inReverseAnimation = createFlipAnimation(90, 0, true, false);
        outReverseAnimation = createFlipAnimation(0, -90, false, false);
    }

    @Override
    public View makeView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // setTextSize takes sp by default, so each child uses 14sp, with 16dp padding above and
        // below.
        view.setTextSize(14);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(0, DensityUtil.dpToPx(16), 0, DensityUtil.dpToPx(16));
        view.setTextColor(getResources().getColor(R.color.text_color_3));
        return view;
    }

    class FlipAnimation extends Animation {

        private final float fromDegrees;
        private final float toDegrees;
        /**
         * True makes the slide offset shrink to zero by the end (entering view); false makes it
         * grow from zero (leaving view).
         */
        private final boolean layerEnd;
        private final boolean direction;
        private float pivotY;
        private float pivotX;
        private Camera camera;

        public FlipAnimation(float fromDegrees, float toDegrees, boolean layerEnd, boolean direction) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.layerEnd = layerEnd;
            this.direction = direction;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = this.fromDegrees;
            // Linear in interpolatedTime, which the accelerate interpolator has already shaped:
            // from -90 to 0 at time 0.5 gives -45.
            float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

            final float pivotY = this.pivotY;
            final float pivotX = this.pivotX;
            final Camera camera = this.camera;
            int directionFlag = direction ? 1 : -1;
            final Matrix matrix = t.getMatrix();

            // Saving and restoring the camera makes every frame start from an untransformed
            // camera.
            camera.save();
            if (layerEnd) {
                // For a 40 px high switcher pivotY is 20, so an in-animation translates by -20 at
                // time 0 and by 0 at time 1.
                camera.translate(0, directionFlag * this.pivotY * (interpolatedTime - 1.0f), 0);
            } else {
                camera.translate(0, directionFlag * this.pivotY * interpolatedTime, 0);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the pivot to the origin before the camera matrix and back afterwards makes
            // the turn happen about the view centre instead of its top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // The pivot comes from the switcher's size, not the animated child's, and integer
            // division truncates odd sizes.
            pivotY = AutoTextView.this.getHeight() / 2;
            pivotX = AutoTextView.this.getWidth() / 2;
        }
    }
}
