package com.baidu.trace.model;

/**
 * Stand-in for the Baidu trace SDK's answer base, which no registry serves: the request's tag, a status (0 =
 * success) and a message.
 */
public class BaseResponse {

    public int tag;
    public int status;
    public String message;

    public BaseResponse() {
    }

    public BaseResponse(int tag, int status, String message) {
        this.tag = tag;
        this.status = status;
        this.message = message;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
