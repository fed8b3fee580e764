/*
 * Draws and records a 3x3 unlock pattern on an off-screen square bitmap, then either checks it
 * against a stored string or hands it back as a new pattern. Touch events find the node under the
 * finger, append its number to a password buffer, mark it selected and add a segment to a list of
 * connections. Each move clears the bitmap, replays those segments, then draws a loose line to the
 * finger. On release the callback gets matched, mismatch or set. showErrorDelayed and resetDelayed
 * post a ResetRunnable that clears the buffer, segments and node states and re-enables input.
 */
package com.dramezo.finance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.dramezo.finance.entity.simpleEntity.GesturePoint;
import com.dramezo.finance.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestureDrawView extends View {
    //bitmap
    private Bitmap mBitmap;
    private Canvas mCanvas;
    //paint
    private Paint mPaint = new Paint(Paint.DITHER_FLAG);
    /**
     * This list is shared with the grid that built it; hit tests, middle-node lookups and resets
     * all walk it.
     */
    private List<GesturePoint> mPoints;
    private Map<String, GesturePoint> mNodeMap;
    /**
     * Segments drawn so far, in order. redrawConnections replays this list after clearing the
     * bitmap, so a line not recorded here disappears on the next move.
     */
    private List<Pair<GesturePoint, GesturePoint>> mConnections;

    /**
     * The last node joined to the path; it stays null until the finger first lands on a node.
     */
    private GesturePoint mCurrentNode;
    private int mTouchX, mTouchY;
    private GestureCallback mCallback;
    private boolean mVerifyMode;
    /**
     * Node numbers in visit order, e.g. a path through 1, 5 and 9 gives "159"; on release it is
     * compared with mExpected by string equality.
     */
    private StringBuilder mPassword;

    private String mExpected;
    /**
     * False while an error path is on show; onTouchEvent ignores every event until ResetRunnable
     * sets it back to true.
     */
    private boolean mInputEnabled = true;

    public GestureDrawView(Context context, List<GesturePoint> gesturePoints,
                           boolean isVerifyMode, String storedPassword,
                           GestureCallback callback) {
        super(context);
        // bitmap
        mBitmap = Bitmap.createBitmap(ScreenUtil.getInstance(context).getScreenWidth(), ScreenUtil.getInstance(context).getScreenWidth(), Bitmap.Config.ARGB_8888);
        // All strokes go into the bitmap through this canvas. The bitmap is a square whose side is
        // the screen width, so it covers the grid, whose side is four fifths of that width.
        mCanvas = new Canvas();
        mCanvas.setBitmap(mBitmap);
        // paint
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.rgb(255, 255, 255));
        mPaint.setAntiAlias(true);
        mPoints = gesturePoints;
        mConnections = new ArrayList<>();
        // initNodeMap looks nodes up in mPoints, so it must run after mPoints is assigned.
        initNodeMap();

        mCallback = callback;
        mVerifyMode = isVerifyMode;
        mPassword = new StringBuilder();
        mExpected = storedPassword;
    }

    /**
     * 按编号查找节点
     */
    private GesturePoint findNodeByNum(int num) {
        for (GesturePoint p : mPoints) {
            if (p.getNum() == num) {
                return p;
            }
        }
        return null;
    }

    /**
     * 查找坐标所在的节点
     */
    private GesturePoint findNodeAt(int x, int y) {
        // The hit test is half-open: x in [leftX, rightX) and y in [topY, bottomY). A touch in the
        // gap between node bounds matches no node and returns null.
        for (GesturePoint n : mPoints) {
            int lx = n.getLeftX();
            int rx = n.getRightX();
            if (x >= lx && x < rx) {
                int ty = n.getTopY();
                int by = n.getBottomY();
                if (y >= ty && y < by) {
                    return n;
                }
            }
        }
        return null;
    }

    /**
     * 查找两个节点之间经过的中间节点
     */
    private GesturePoint findConnectingNode(GesturePoint n1, GesturePoint n2) {
        // The key puts the smaller number first, so a move from 3 to 1 and a move from 1 to 3 both
        // look up "1,3". A pair with no node between them, such as 1 and 5, is not in the map and
        // yields null.
        String code = "";
        int n1Num = n1.getNum();
        int n2Num = n2.getNum();
        if (n1Num < n2Num) {
            code += n1Num + ",";
            code += n2Num;
        } else {
            code += n2Num + ",";
            code += n1Num;
        }
        return mNodeMap.get(code);
    }

    /**
     * 初始化中间节点表
     */
    private void initNodeMap() {
        mNodeMap = new HashMap<String, GesturePoint>();
        // Each key is a pair of nodes on one row, column or diagonal with exactly one node between
        // them, and the value is that middle node. The grid numbers nodes row by row, so 1 and 3
        // pass through 2, and 1 and 9 pass through 5.
        mNodeMap.put("1,3", findNodeByNum(2));
        mNodeMap.put("1,7", findNodeByNum(4));
        mNodeMap.put("1,9", findNodeByNum(5));
        mNodeMap.put("2,8", findNodeByNum(5));
        mNodeMap.put("3,7", findNodeByNum(5));
        mNodeMap.put("3,9", findNodeByNum(6));
        mNodeMap.put("4,6", findNodeByNum(5));
        mNodeMap.put("7,9", findNodeByNum(8));
    }

    /**
     * 重新画
     */
    private void redrawConnections() {
        // reset view
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // redraw
        for (Pair<GesturePoint, GesturePoint> pair : mConnections) {
            // Lines only go into the bitmap; they reach the screen through onDraw after the caller
            // invalidates.
            mCanvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                    pair.second.getCenterX(), pair.second.getCenterY(), mPaint);
        }
    }

    /**
     * 用红色画出错误的路径
     */
    private void drawErrorPath() {
        // reset view
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // redraw
        mPaint.setColor(Color.rgb(255, 0, 0));
        // State 2 marks every node on the path as an error. Lines are drawn in red, and the paint
        // stays red until the next touch event that input allows sets it back to white.
        for (Pair<GesturePoint, GesturePoint> pair : mConnections) {
            pair.first.setPointState(2);
            pair.second.setPointState(2);
            mCanvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                    pair.second.getCenterX(), pair.second.getCenterY(), mPaint);
        }
        invalidate();
    }

    /**
     * 显示错误路径，延迟后重置
     *
     * @param delay 延迟的毫秒数
     */
    public void showErrorDelayed(long delay) {
        // With a zero or negative delay the error path is not drawn and input is never blocked;
        // only the reset is posted.
        if (delay > 0) {
            mInputEnabled = false;
            drawErrorPath();
        }
        // new Handler() binds to the calling thread's looper, so the reset runs on that thread
        // once the delay has passed.
        Handler handler = new Handler();
        ResetRunnable action = new ResetRunnable();
        handler.postDelayed(action, delay);
    }

    /**
     * Clears the pattern after the delay, without drawing the red path and without blocking input
     * in the meantime.
     */
    public void resetDelayed(long delay) {
        Handler handler = new Handler();
        ResetRunnable action = new ResetRunnable();
        handler.postDelayed(action, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the bitmap is painted, so anything not drawn through mCanvas never appears.
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When input is off, each event is still consumed, because the method returns true either
        // way.
        if (mInputEnabled) {
            mPaint.setColor(Color.rgb(255, 255, 255));
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchX = (int) event.getX();
                    mTouchY = (int) event.getY();
                    // A down outside every node leaves mCurrentNode null, and the path then starts
                    // at the first node the finger moves into.
                    mCurrentNode = findNodeAt(mTouchX, mTouchY);
                    if (mCurrentNode != null) {
                        mCurrentNode.setPointState(1);
                        mPassword.append(mCurrentNode.getNum());
                    }
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 清屏
                    redrawConnections();
                    // The bitmap has just been rebuilt from mConnections, so the loose line drawn
                    // below lasts only until the next move.
                    GesturePoint nextNode = findNodeAt((int) event.getX(), (int) event.getY());
                    // The finger has not reached any node yet, so there is nothing to draw.
                    if (mCurrentNode == null && nextNode == null) {
                        break;
                    }
                    if (mCurrentNode == null) {
                        mCurrentNode = nextNode;
                        mCurrentNode.setPointState(1);
                        mPassword.append(mCurrentNode.getNum());
                    }

                    // A segment is added only when the finger is over a different node that is not
                    // yet selected (state 1), so no node enters the password twice.
                    if (nextNode != null && !(mCurrentNode.equals(nextNode))
                            && (1 != (nextNode.getPointState()))) {
                        // Link nodes.
                        mCanvas.drawLine(
                                mCurrentNode.getCenterX(), mCurrentNode.getCenterY(),
                                nextNode.getCenterX(), nextNode.getCenterY(), mPaint);
                        nextNode.setPointState(1);
                        // Jumping over a middle node, e.g. from 1 to 3 while 2 is unselected, adds
                        // both segments and gives "123". If 2 was already selected it is passed
                        // over, so only "13" is appended in order.
                        GesturePoint tmpNode =
                                findConnectingNode(mCurrentNode, nextNode);

                        if (tmpNode != null && (1 != tmpNode.getPointState())) {
                            Pair<GesturePoint, GesturePoint> connection =
                                    new Pair<>(mCurrentNode, tmpNode);
                            mConnections.add(connection);
                            mPassword.append(tmpNode.getNum());
                            connection = new Pair<>(tmpNode, nextNode);
                            mConnections.add(connection);
                            mPassword.append(nextNode.getNum());
                            tmpNode.setPointState(1);
                            mCurrentNode = nextNode;
                        } else {
                            Pair<GesturePoint, GesturePoint> connection =
                                    new Pair<>(mCurrentNode, nextNode);
                            mConnections.add(connection);
                            mPassword.append(nextNode.getNum());
                            mCurrentNode = nextNode;
                        }
                    } else {
                        // The finger is not over a new node, so a line runs from the last node to
                        // the finger.
                        mCanvas.drawLine(
                                mCurrentNode.getCenterX(), mCurrentNode.getCenterY(),
                                event.getX(), event.getY(), mPaint);
                    }
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    // Release always reports, even when no node was touched and the password is
                    // empty. Input stays enabled here, so touches made before a reset keep
                    // appending to the same buffer.
                    if (mVerifyMode) {
                        if (mExpected.equals(mPassword.toString())) {
                            mCallback.onPatternMatched();
                        } else {
                            mCallback.onPatternMismatch();
                        }
                    } else {
                        mCallback.onPatternSet(mPassword.toString());
                    }
                    break;
            }
        }
        return true;
    }

    final class ResetRunnable implements Runnable {
        // 清除路径并恢复输入
        public void run() {
            // A fresh builder replaces the old one, and clearing the list first makes
            // redrawConnections simply wipe the bitmap.
            mPassword = new StringBuilder();
            mConnections.clear();
            redrawConnections();
            for (GesturePoint p : mPoints) {
                p.setPointState(0);
            }
            invalidate();
            // Input comes back only after every node has returned to state 0.
            mInputEnabled = true;
        }
    }

    /**
     * Receives the result of a finished gesture: matched or mismatch in verify mode, otherwise the
     * drawn pattern string.
     */
    public interface GestureCallback {
        void onPatternMatched();

        void onPatternMismatch();

        void onPatternSet(String pattern);
    }
}
