/*
 * Records and draws a gesture across the nine GestureNode cells. Lines are painted onto an
 * offscreen square bitmap that onDraw copies to the screen. linkedPairs remembers every connected
 * pair so the bitmap can be wiped and replayed on each move, which erases the old line to the
 * finger. pattern collects cell ids in visiting order, and pairLinks adds a skipped middle cell
 * automatically. On finger up, a non-empty pattern is either compared with expectedPattern
 * (confirm mode) or passed to onPatternDrawn. resetAfterDelay with a positive delay shows the
 * lines in red and blocks input until ResetTask clears everything.
 */
package cd.ddhdXinyongdai.custview;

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

import cd.ddhdXinyongdai.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestureDrawline extends View {


    /**
     * Square bitmap of screen width, matching the container size set by
     * GestureContentView.setParentView.
     */
    private Bitmap bitmap;

    private Canvas canvas;

    private Paint paint;

    private List<GestureNode> cells;

    private GestureNode currentCell;

    private boolean confirmMode;

    /**
     * Keys are "low,high" id pairs that map to the cell lying between them on a row, column or
     * diagonal.
     */
    private Map<String, GestureNode> pairLinks;

    private int[] screenSize;

    /**
     * Every segment drawn between cells so far. redrawLinks and showErrorLinks replay it after
     * clearing the bitmap.
     */
    private List<Pair<GestureNode, GestureNode>> linkedPairs;

    /**
     * Digits 1 to 9 in visiting order. It is emptied only by ResetTask, so ids keep adding up
     * across gestures until a reset runs.
     */
    private StringBuilder pattern;

    private String expectedPattern;

    private GestureListener listener;

    private int downX, downY;

    /**
     * False while a delayed reset is pending, so touches are ignored during the error display.
     */
    private boolean enabled = true;

    /**
     * cells must already hold all nine nodes, because initConnections looks them up by id and
     * stores null for any id it does not find.
     */
    public GestureDrawline(Context context, List<GestureNode> cells,
                           boolean verifyMode, String expectedPattern,
                           GestureListener listener) {
        super(context);
        screenSize = NetworkUtils.getScreenSize(context);
        paint = new Paint(Paint.DITHER_FLAG);
        bitmap = Bitmap.createBitmap(screenSize[0], screenSize[0], Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10.0f);
        paint.setColor(Color.rgb(0,100,213));
        paint.setAntiAlias(true);
        this.cells = cells;
        linkedPairs = new ArrayList<Pair<GestureNode, GestureNode>>();
        initConnections();
        this.listener = listener;
        confirmMode = verifyMode;
        pattern = new StringBuilder();
        this.expectedPattern = expectedPattern;
    }

    // 初始化手势连线
    private void initConnections() {
        // Eight straight lines skip over exactly one cell: the outer rows, the outer columns and
        // both diagonals through cell 5.
        pairLinks = new HashMap<String, GestureNode>();
        pairLinks.put("1,3", getCellById(2));
        pairLinks.put("1,7", getCellById(4));
        pairLinks.put("1,9", getCellById(5));
        pairLinks.put("2,8", getCellById(5));
        pairLinks.put("3,7", getCellById(5));
        pairLinks.put("3,9", getCellById(6));
        pairLinks.put("4,6", getCellById(5));
        pairLinks.put("7,9", getCellById(8));
    }

    // 通过id获取GestureNode
    private GestureNode getCellById(int id) {
        for (GestureNode cell : cells) {
            if (cell.getIndex() == id)
                return cell;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the event, so it does not pass to views underneath while
        // input is blocked.
        if (!enabled)// 暂时不允许重绘的状态
            return true;
        // 这里调整画笔颜色
        paint.setColor(Color.rgb(0,100,213));
        // The colour is set on every event because showErrorLinks leaves the paint red.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = (int) event.getX();
                downY = (int) event.getY();
                // A press outside every hit box leaves currentCell null. The move branch then
                // starts the pattern at the first cell the finger crosses.
                currentCell = findCellAt(downX, downY);
                if (currentCell != null) {
                    currentCell.setState(1);
                    pattern.append(currentCell.getIndex());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Wipes the bitmap and replays the fixed segments. This removes the line to the
                // finger drawn on the previous move.
                redrawLinks();
                GestureNode cell = findCellAt((int) event.getX(), (int) event.getY());
                if (null == currentCell && cell == null)// 如果一开始不是在小圆点上滑动，那么直接返回
                    break;

                // 起点不在圆点上时，以第一个经过的点为起点
                if (null == currentCell) {
                    currentCell = cell;
                    currentCell.setState(1);
                    pattern.append(currentCell.getIndex());
                }
                // A cell counts as newly reached only if it differs from the current one and is
                // not already in state 1. Otherwise a line from the current cell to the finger is
                // drawn.
                if (cell != null && !currentCell.equals(cell)
                        && 1 != cell.getState()) {// 滑到新的点
                    canvas.drawLine(currentCell.getCenterX(),currentCell.getCenterY(), cell.getCenterX(),cell.getCenterY(), paint);
                    cell.setState(1);
                    // Worked case: moving from 1 to 3 looks up "1,3" and gets cell 2. If cell 2 is
                    // unvisited, the pattern gains "2" then "3" and two pairs, 1-2 and 2-3. If
                    // cell 2 was already visited, the else branch adds a single 1-3 pair and only
                    // "3".
                    GestureNode middleCell = getLinkBetween(currentCell, cell);
                    if (middleCell != null && 1 != middleCell.getState()) {
                        Pair<GestureNode, GestureNode> pair = new Pair<GestureNode, GestureNode>(currentCell, middleCell);
                        linkedPairs.add(pair);
                        pattern.append(middleCell.getIndex());

                        pair = new Pair<GestureNode, GestureNode>(middleCell, cell);
                        linkedPairs.add(pair);
                        pattern.append(cell.getIndex());

                        middleCell.setState(1);
                        currentCell = cell;
                    } else {
                        Pair<GestureNode, GestureNode> pair = new Pair<GestureNode, GestureNode>(
                                currentCell, cell);
                        linkedPairs.add(pair);
                        pattern.append(cell.getIndex());
                        currentCell = cell;
                    }
                } else
                    canvas.drawLine(currentCell.getCenterX(), currentCell.getCenterY(), event.getX(), event.getY(), paint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that touched no cell reports nothing. The pattern is not cleared here;
                // the listener is expected to call resetAfterDelay (through clearAfterDelay)
                // before the next gesture.
                if (pattern.length() > 0) {
                    if (confirmMode) {
                        // expectedPattern must be non-null in confirm mode. The comparison is
                        // exact, so "1235" does not match "1253".
                        if (expectedPattern.equals(pattern.toString()))
                            listener.onVerified();
                        else
                            listener.onFailed();
                    } else
                        listener.onPatternDrawn(pattern.toString());
                }
                break;
        }
        return true;
    }

    /**
     * 延迟一定时间后将画布还原成初始状态
     *
     * @param delayTime 延迟时间
     */
    public void resetAfterDelay(long delayTime) {
        // With a delay of 0, input stays enabled and the lines are not turned red. The reset is
        // simply posted to run next. new Handler() needs a looper on the calling thread, normally
        // the UI thread.
        if (delayTime > 0) {// 如果使用延迟重绘
            enabled = false;
            // 显示错误密码的连线
            showErrorLinks();
        }
        new Handler().postDelayed(new ResetTask(), delayTime);
    }

    // 还原画布与各点的状态
    final class ResetTask implements Runnable {
        /**
         * Replaces the pattern, clears the pairs and sets every cell back to state 0. currentCell
         * and the paint colour are left as they are, and the next touch sets them again.
         */
        public void run() {
            // 清空已绘制的图案
            pattern = new StringBuilder();
            // 清除圆并重画
            linkedPairs.clear();
            redrawLinks();
            // 遍历重置CELL状态
            for (GestureNode cell : cells)
                cell.setState(0);
            invalidate();

            enabled = true;
        }
    }

    // 通过屏幕坐标取得GestureNode
    private GestureNode findCellAt(int mx, int my) {
        // Boxes are half-open, and the gaps between circles return null. With cellSize 360, x =
        // 440 lies outside the centre cell's box of 450 to 630.
        for (GestureNode cell : cells) {
            int lx = cell.getLeftX();
            int rx = cell.getRightX();
            if (mx >= lx && mx < rx) {
                int ty = cell.getTopY();
                int by = cell.getBottomY();
                if (my >= ty && my < by)
                    // 将包含x,y的图返回
                    return cell;
            }
        }
        return null;
    }

    // 取得两点之间的中间点
    private GestureNode getLinkBetween(GestureNode p1, GestureNode p2) {
        int id1 = p1.getIndex();
        int id2 = p2.getIndex();
        String key;
        // The key is ordered so the direction does not matter: a move from 3 to 1 also looks up
        // "1,3".
        if (id1 < id2)
            key = id1 + "," + id2;
        else
            key = id2 + "," + id1;
        return pairLinks.get(key);
    }

    // 重绘所有圆点连线
    private void redrawLinks() {
        // CLEAR mode sets every pixel to transparent, whatever colour is passed.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GestureNode, GestureNode> pair : linkedPairs)
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(),
                    pair.second.getCenterY(), paint);
    }

    // 绘制验证密码错误连线
    private void showErrorLinks() {
        // Every cell that is part of a pair is put in state 2, and the stored segments are redrawn
        // in red.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setColor(Color.rgb(0x9a, 0x07, 0x15));
        for (Pair<GestureNode, GestureNode> pair : linkedPairs) {
            pair.first.setState(2);
            pair.second.setState(2);
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(),
                    pair.second.getCenterY(), paint);
        }
        invalidate();
    }

    /**
     * Callbacks run from onTouchEvent on finger up. onPatternDrawn fires only when not in confirm
     * mode; onVerified and onFailed fire only in confirm mode.
     */
    public interface GestureListener {
        void onPatternDrawn(String pattern);

        void onVerified();

        void onFailed();
    }
}
