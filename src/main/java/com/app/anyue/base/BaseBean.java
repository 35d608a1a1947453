package com.app.anyue.base;

/**
 * The server's answer: code 1 is success, msg is shown to the user, data is the payload.
 */
public class BaseBean<T> {
    public int code;
    public String msg;
    public T data;
}
