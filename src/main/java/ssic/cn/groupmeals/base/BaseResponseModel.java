package ssic.cn.groupmeals.base;

/**
 * 接口返回的统一结构: status 为 200 时表示成功, data 为业务数据, message 为服务端的提示信息
 */
public class BaseResponseModel<T> {

    private int status;

    private String message;

    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
