/*
 * Has a single method, so an anonymous class can pass back one int.
 */
package cd.ddhdXinyongdai.d;

/**
 * 回传一个整数（如点击的位置）
 */
public interface IntCallback {
    void onResult(int position);
}
