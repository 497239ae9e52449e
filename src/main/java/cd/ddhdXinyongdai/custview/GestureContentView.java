/*
 * Builds the 3x3 grid of gesture points as nine ImageView children, plus a matching list of
 * GestureNode hit boxes, and passes that list to a GestureDrawline that handles touches and draws
 * lines. cellSize is one third of the screen width, and each circle is inset by cellSize/padding
 * on every side, so padding is a divisor, not pixels. setParentView must be called to attach both
 * views as squares of screen width. clearAfterDelay only forwards to the drawing view.
 */
package cd.ddhdXinyongdai.custview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cd.ddhdXinyongdai.R;
import cd.ddhdXinyongdai.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 放置GestureDrawline的容器，包括比例尺的设置
 */
public class GestureContentView extends ViewGroup {
    // 是否是校验模式（true = 校验手势；false = 设置手势）
    private boolean verifying;
    // 存放的cell的集合
    private List<GestureNode> cells;
    // 边距
    private int padding = 4;
    // 每个cell的大小
    private int cellSize;
    // 屏幕像素
    private int[] screenSize;
    private Context context;

    private GestureDrawline drawView;

    /**
     * 创建一个手势图案的内容。
     *
     * @param context        创作的上下文
     * @param verifying      是否是校验模式
     * @param expectedPattern 需要校验的密码（在设置模式，那么这将是空）
     * @param listener       手势事件的监听器
     */
    public GestureContentView(Context context, boolean verifying,
                              String expectedPattern,
                              GestureDrawline.GestureListener listener) {
        super(context);
        screenSize = NetworkUtils.getScreenSize(context);
        // For example, a 1080-pixel-wide screen gives cellSize 360, and the grid fills a 1080 by
        // 1080 square.
        cellSize = screenSize[0] / 3;
        cells = new ArrayList<GestureNode>();
        this.context = context;
        this.verifying = verifying;

        // 初始化九宫图
        initCells();

        drawView = new GestureDrawline(context, cells, verifying,
                expectedPattern, listener);
    }


    private void initCells() {
        // 初始化容器
        for (int i = 0; i < 9; i++) {
            ImageView image = new ImageView(context);
            image.setBackgroundResource(R.mipmap.image_circle);
            addView(image);
            invalidate();
            // 当前的行
            int row = i / 3;
            // 当前的列
            int col = i % 3;
            // Worked case for i = 4 with cellSize 360: row 1, col 1, inset 360/4 = 90. This gives
            // left 450, right 630, top 450, bottom 630, the centre cell's box.
            int leftX = col * cellSize + cellSize / padding;
            int topY = row * cellSize + cellSize / padding;
            int rightX = col * cellSize + cellSize - cellSize / padding;
            int bottomY = row * cellSize + cellSize - cellSize / padding;
            // Ids run from 1 to 9 in row-major order, and GestureDrawline's pair table depends on
            // that order. The constructor takes left, right, top, bottom in that order.
            GestureNode cell = new GestureNode(leftX, rightX, topY, bottomY,
                    image, i + 1);
            cells.add(cell);
        }
    }

    /**
     * The drawing view is added first, so this container of circles is drawn above it. Both get
     * the same screen-width square parameters, so bitmap coordinates and cell boxes line up.
     */
    public void setParentView(ViewGroup parent) {
        LayoutParams params = new LayoutParams(screenSize[0], screenSize[0]);
        setLayoutParams(params);
        drawView.setLayoutParams(params);
        parent.addView(drawView);
        parent.addView(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 改变ImageView容器大小
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / 3;
            int col = i % 3;
            // Uses the same formula as initCells and ignores the l, t, r, b arguments, so each
            // circle sits exactly inside its GestureNode hit box.
            getChildAt(i).layout(cellSize * col + cellSize / padding,
                    row * cellSize + cellSize / padding,
                    col * cellSize + cellSize - cellSize / padding,
                    row * cellSize + cellSize - cellSize / padding);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each circle is measured with the container's own specs. Its final bounds come from
        // onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 延迟一段时间后将画布设为初始状态。
     *
     * @param delayTime 延时时间
     */
    public void clearAfterDelay(long delayTime) {
        drawView.resetAfterDelay(delayTime);
    }

}
