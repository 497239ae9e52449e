/*
 * Abstract TextWatcher that keeps the id of the view it watches, so one handler can tell several
 * fields apart. beforeTextChanged is left empty, subclasses supply the other callbacks, and
 * onTextEdited by default only logs the id.
 */
package cd.ddhdXinyongdai.custview.watcher;

import android.text.TextWatcher;

import cd.ddhdXinyongdai.util.LogUtil;

/**
 * 记住所监听输入框 id 的 TextWatcher
 */
public abstract class ViewIdTextWatcher implements TextWatcher {

    private final int viewId;

    public ViewIdTextWatcher(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }

    // 输入框内容改完之后（afterTextChanged）调用
    protected void onTextEdited() {
        LogUtil.logDebug("ViewIdTextWatcher", "edited view " + viewId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
