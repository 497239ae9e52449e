/*
 * Gives fragments the same request building, toast and logout as MyActivity by delegating to its
 * static helpers. Subclasses implement initViews and initData, and call buildRequest before adding
 * request to requestQueue.
 */
package cd.ddhdXinyongdai.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cd.ddhdXinyongdai.dialog.WaitDialog;

import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * 页面中 Fragment 的基类，提供与 MyActivity 相同的请求与提示
 */
public abstract class BaseFragment extends Fragment {

    protected Gson gson = new Gson();
    protected RequestQueue requestQueue;
    protected Request<String> request;
    protected WaitDialog waitDialog;

    protected abstract void initViews();

    protected abstract void initData();

    // 同 MyActivity.buildRequest，取消标记为本 Fragment
    protected void buildRequest(String path) {
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue();
        }
        // The fragment is the cancel sign, so its requests can be cancelled separately from those
        // of the host activity.
        request = MyActivity.createRequest(getActivity(), path, this);
    }

    protected void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void logout(Activity activity) {
        MyActivity.logout(activity);
    }

    protected void finishActivity() {
        // Only valid while the fragment is attached, since getActivity() is null otherwise.
        getActivity().finish();
    }
}
