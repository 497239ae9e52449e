/*
 * Draws a small 3 by 3 preview of a gesture path. Cells are numbered 1 to 9 row by row. setPath
 * stores a string of those digits and redraws, and onDraw shows each cell whose digit appears in
 * the string with the selected image and the rest with the normal one. Cell size and spacing come
 * from the selected drawable in the two-argument constructor, and onMeasure sizes the view to fit
 * the grid exactly.
 */
package cd.ddhdXinyongdai.custview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cd.ddhdXinyongdai.R;

/**
 * Description: 手势路径的九宫格指示图
 */
public class LockIndicator extends View{

    private int rows=3, columns=3, cellWidth=40, cellHeight=40, horizontalSpacing=5, verticalSpacing=5;
    private int strokeWidth = 3;
    private Paint paint = null;
    private String selectedPath;
    private Drawable normalDrawable = null;
    private Drawable selectedDrawable = null;

    /**
     * Leaves the drawables null, so a view built this way draws nothing and is measured by the
     * default rules.
     */
    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint(); // 新建一个Paint实例
	    paint.setAntiAlias(true); // 抗锯齿
		paint.setStrokeWidth(strokeWidth); // 线宽
		paint.setStyle(Paint.Style.STROKE); // 画线模式
        normalDrawable = getResources().getDrawable(R.mipmap.eqe);
        selectedDrawable = getResources().getDrawable(R.mipmap.eqd);
        if(null != selectedDrawable){
        	cellWidth = selectedDrawable.getIntrinsicWidth();
        	cellHeight = selectedDrawable.getIntrinsicHeight();
        	// Spacing is half a cell. With 40 px images the spacing is 20, and the view measures
        	// 3*40 + 2*20 = 160 px each way.
        	horizontalSpacing = cellWidth / 2;
        	verticalSpacing = cellHeight / 2;
        	selectedDrawable.setBounds(0, 0, cellWidth, cellHeight);
        	normalDrawable.setBounds(0, 0, cellWidth, cellHeight);
        }
    }

    @SuppressLint("DrawAllocation") @Override
    protected void onDraw(Canvas canvas) {
        if(null != selectedDrawable && null != normalDrawable){
        	for (int row = 0; row < rows; row++) {
    			for (int column = 0; column < columns; column++) {
    				paint.setColor(Color.rgb(140, 51, 134)); // 线条颜色
    				// 偏移计算
				    int left = cellWidth * column + horizontalSpacing * column;
				    int top = cellHeight * row + verticalSpacing * row;
				    // 保持，并且移动了画笔位置
				    canvas.save();
				    canvas.translate(left, top);
				    // The cell number is row * 3 + column + 1, so row 1, column 2 is 6. Membership
				    // is tested with indexOf, so the order of digits in the path makes no
				    // difference.
				    String num = String.valueOf(row * columns + column + 1);
				    if (!TextUtils.isEmpty(selectedPath)) {
				    	if (selectedPath.indexOf(num) == -1) {
				    		normalDrawable.draw(canvas);// 未选中的点的图片
					    } else {
						    selectedDrawable.draw(canvas);// 所按的点按下的图片
					    }
				    } else {
					    normalDrawable.draw(canvas);
				    }
					// 画完恢复原来的状态
					canvas.restore();
				}
			}
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	if(null != selectedDrawable){
    		setMeasuredDimension(columns * cellWidth + horizontalSpacing * (columns - 1),
    				rows * cellHeight + verticalSpacing * (rows - 1));
    	} else {
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	}
    }

	public void setPath(String password) {
		this.selectedPath = password;
		invalidate();
	}

}
