/*
 * Holds one cell of a gesture-lock grid: its pixel bounds, the center derived from them, its
 * position index and the ImageView that shows it. setState records whether the cell is unselected,
 * selected or wrong, and swaps the view's background to match, so the look changes only through
 * setState. Equality and hashing use the bounds and the view, not the state, index or center.
 */
package cd.ddhdXinyongdai.custview;

import android.widget.ImageView;

import cd.ddhdXinyongdai.R;

public class GestureNode {
    private int leftX;
    private int rightX;
    private int topY;
    private int bottomY;
    // 点的中心点
    private int centerX;
    private int centerY;
    // 0 表示未选中，1 表示选中， 2 表示错误
    private int state;
    // 对应的ImageView
    private ImageView imageView;
    /**
     * Position given by the creator, read back by getIndex and not part of equality.
     */
    private int index;

    /**
     * Centers use integer division of the bounds, so left 100 and right 251 give a centerX of 175.
     */
    public GestureNode(int leftX, int rightX, int topY, int bottomY, ImageView imageView, int index) {
        super();
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.imageView = imageView;
        this.centerX = (rightX + leftX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.index = index;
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

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getState() {
        return state;
    }

    /**
     * State values other than 0, 1 and 2 are stored but leave the background unchanged.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                imageView.setBackgroundResource(R.mipmap.image_circle);
                break;

            case 1:
                imageView.setBackgroundResource(R.mipmap.img_o_press);
                break;
            case 2 :
                imageView.setBackgroundResource(R.mipmap.gesture_node_wrong);

            default:
                break;
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Built from the same fields that equals compares, so equal nodes share a hash code even when
     * their states differ.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + bottomY;
        result = prime * result + ((imageView == null) ? 0 : imageView.hashCode());
        result = prime * result + leftX;
        result = prime * result + rightX;
        result = prime * result + topY;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GestureNode other = (GestureNode) obj;
        if (bottomY != other.bottomY)
            return false;
        if (imageView == null) {
            if (other.imageView != null)
                return false;
        } else if (!imageView.equals(other.imageView))
            return false;
        if (leftX != other.leftX)
            return false;
        if (rightX != other.rightX)
            return false;
        if (topY != other.topY)
            return false;
        return true;
    }

    @Override
    public String toString() {
        // The label reads Point rather than the class name, and only the four bounds are printed.
        return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY=" + topY + ", bottomY=" + bottomY + "]";
    }
}
