/*
 * Adapts Retrofit's Callback so that subclasses get onSuccess only when the HTTP call succeeded
 * and its body, read again as a Bean_Response, has error code 0 and non-null data. Every other
 * outcome goes to onFail: transport failures arrive with a throwable and no response, and
 * server-side rejections arrive with the response and a message.
 */
package cn.com.garrolix.corelib.webservice;

import android.util.Log;

import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            // The body is turned back into JSON and parsed as Bean_Response so the envelope fields
            // can be checked whatever T is.
            String dataJson = gson.toJson(response.body());
            Bean_Response bean_response = JsonUtils.parseObject(dataJson, Bean_Response.class);

            if (bean_response == null) {
                onFail(call, null, response, "Bean_Response<T> Object is NULL");
                return;
            }
            // An HTTP 200 still fails here when the envelope holds any nonzero error code, and the
            // envelope's message becomes errorMsg.
            if (bean_response.getErrorCode() != 0) {
                onFail(call, null, response, bean_response.getMessage());
                return;
            }

            if (bean_response.getData() == null) {
                onFail(call, null, response, "Bean_Response<T> Data is NULL");
            } else {
                onSuccess(call, response);
            }
        } else {
            onFail(call, null, response, response.message());

        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t, null, null);
    }

    /**
     * The branch depends only on whether response is null: onFailure passes a throwable with no
     * response, and onResponse always passes the response.
     */
    protected void onFail(Call<T> call, Throwable throwable, Response<T> response, String errorMsg) {
        if (response == null) {
            // 启动请求错误
            Log.e(TAG, "onFail: " + throwable.getMessage());
            ToastUtils.shortToastCenter(CorelibApplication.getContext(), throwable.getMessage());
        } else {
            // 服务返回失败
            String msg = "onFail: Code:" + response.code() + "\n Message:" + errorMsg;
            Log.e(TAG, msg);
            ToastUtils.shortToastCenter(CorelibApplication.getContext(), msg);
        }
    }
}
