/*
 * Builds the 3x3 grid of node images for the pattern lock, and the GestureDrawView that draws over
 * it, with both sharing one list of GesturePoint bounds. The constructor computes the cell size,
 * creates the nodes and then creates the draw view from them. setParentView must then be called to
 * size both views and add them to a parent.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dramezo.finance.R;
import com.dramezo.finance.entity.simpleEntity.GesturePoint;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GestureGridLayout extends ViewGroup {

    // cell size
    private int mCellSize;
    /**
     * Filled by createNodes in order 1 to 9 and handed to the draw view, which hit-tests against
     * these bounds.
     */
    private List<GesturePoint> mPoints;
    private Context mContext;
    private boolean mVerifyMode;
    private GestureDrawView mDrawView;

    /**
     * Inset divisor: each node's bounds sit one fifth of a cell in from every cell edge, e.g. 57
     * px for a 288 px cell after integer division.
     */
    private int mDivider = 5;

    public GestureGridLayout(Context context, boolean verifyMode, String storedPassword, GestureDrawView.GestureCallback callback) {
        super(context);
        // The grid spans four fifths of the screen width, split into three equal cells; e.g. a
        // 1080 px width gives 864 / 3 = 288 px cells.
        mCellSize = (ScreenUtil.getInstance(context).getScreenWidth() * 4 / 5) / 3;
        mPoints = new ArrayList<>();
        mContext = context;
        mVerifyMode = verifyMode;
        createNodes();
        mDrawView = new GestureDrawView(context, mPoints, verifyMode, storedPassword, callback);
    }

    private void createNodes() {
        for (int i = 0; i < 9; i++) {
            ImageView node = new ImageView(mContext);
            node.setLayoutParams(new LayoutParams(ScreenUtil.getInstance(mContext).dpToPx(20), ScreenUtil.getInstance(mContext).dpToPx(20)));
            node.setBackgroundResource(R.mipmap.gesture_node_normal);
            addView(node);
            invalidate();
            int rowIndex = i / 3;
            int colIndex = i % 3;
            // Bounds for the node at row i / 3 and column i % 3, numbered i + 1 so the top row is
            // 1 to 3. With 288 px cells, node 5 spans 345 to 519 on both axes.
            int leftX = colIndex * mCellSize + mCellSize / mDivider;
            int topY = rowIndex * mCellSize + mCellSize / mDivider;
            int rightX = colIndex * mCellSize + mCellSize - mCellSize / mDivider;
            int bottomY = rowIndex * mCellSize + mCellSize - mCellSize / mDivider;
            GesturePoint p = new GesturePoint(leftX, rightX, topY, bottomY, node, i + 1);
            mPoints.add(p);
        }
    }

    public void showResult(long delay) {
        mDrawView.showErrorDelayed(delay);
    }

    public void resetDelayed(long delay) {
        mDrawView.resetDelayed(delay);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {// 设置看到的位置
            int rowIndex = i / 3;
            int colIndex = i % 3;
            // This uses the same inset formula as createNodes, so each image sits exactly on the
            // area GestureDrawView hit-tests for that node.
            getChildAt(i).layout(colIndex * mCellSize + mCellSize / mDivider, rowIndex * mCellSize + mCellSize / mDivider, colIndex * mCellSize + mCellSize - mCellSize / mDivider, rowIndex * mCellSize + mCellSize - mCellSize / mDivider);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {// 测量view
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The draw view is added before this layout, so the node images are drawn above the lines.
     */
    public void setParentView(ViewGroup parent) {
        int parentWidth = ScreenUtil.getInstance(mContext).getScreenWidth() * 4 / 5;
        LayoutParams params = new LayoutParams(parentWidth, parentWidth);
        setLayoutParams(params);
        mDrawView.setLayoutParams(params);
        parent.addView(mDrawView);
        parent.addView(GestureGridLayout.this);
    }
}
