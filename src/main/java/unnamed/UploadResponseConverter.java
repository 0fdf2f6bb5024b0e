/*
 * Reads the body once as a string, treating a missing body as empty. Valid JSON is parsed into
 * RespBase; anything else throws with the raw body. status is compared as the string "200", so any
 * other value throws the server's message.
 */
package unnamed;

import com.lzy.okgo.convert.Converter;
import com.ralsato.commonlibrary.net.core.NetException;
import com.ralsato.commonlibrary.net.javaBean.RespBase;
import com.ralsato.commonlibrary.utils.JsonUtil;

import okhttp3.Response;

/**
 * 读取视频上传的应答：status 为 "200" 时返回应答，否则抛出带服务器提示的异常，上传任务随之失败。
 */
public class UploadResponseConverter implements Converter<Object> {

    @Override
    public Object convertResponse(Response response) throws Throwable {
        String body = response.body() == null ? "" : response.body().string();
        RespBase resp = JsonUtil.isGoodJson(body) ? JsonUtil.getGson().fromJson(body, RespBase.class) : null;
        if (resp == null) {
            throw new NetException("上传应答无法解析：" + body);
        }
        if (!"200".equals(resp.getStatus())) {
            throw new NetException(resp.getMsg());
        }
        return resp;
    }
}
