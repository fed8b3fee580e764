/*
 * One node of the gesture-password grid. The constructor fixes its bounds and derives its centre.
 * setPointState both records the state and swaps the ImageView background to match, so the view
 * and pointState change together.
 */
package com.dramezo.finance.entity.simpleEntity;

import android.widget.ImageView;

import com.dramezo.finance.R;

/**
 * 手势密码的一个节点: its bounds on the grid, its number (1 to 9, row by row) and the ImageView
 * that shows its state (0 normal, 1 selected, 2 error).
 */
public class GesturePoint {

    private static final int POINT_STATE_NORMAL = 0;
    private static final int POINT_STATE_SELECTED = 1;
    private static final int POINT_STATE_WRONG = 2;

    private int leftX;
    private int rightX;
    private int topY;
    private int bottomY;
    private ImageView image;
    private int centerX;
    private int centerY;
    private int pointState;
    private int num;

    /**
     * pointState starts at 0, but the image's background is left as it was until setPointState
     * first runs.
     */
    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = image;
        // Integer division truncates: a leftX of 0 and a rightX of 101 give a centerX of 50, which
        // the getter later returns as 50.0f.
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.num = num;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getNum() {
        return num;
    }

    public int getPointState() {
        return pointState;
    }

    public void setPointState(int state) {
        pointState = state;
        // Any state other than 1 or 2 shows the normal image, yet pointState keeps the number
        // given, so setPointState(5) stores 5.
        switch (state) {
            case POINT_STATE_SELECTED:
                image.setBackgroundResource(R.mipmap.gesture_node_pressed);
                break;
            case POINT_STATE_WRONG:
                image.setBackgroundResource(R.mipmap.gesture_node_wrong);
                break;
            default:
                image.setBackgroundResource(R.mipmap.gesture_node_normal);
                break;
        }
    }
}
