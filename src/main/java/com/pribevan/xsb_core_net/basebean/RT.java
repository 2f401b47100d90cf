package com.pribevan.xsb_core_net.basebean;

/**
 * The server's envelope around every response: code 0 is success, any other code an error told
 * by message.
 */
public class RT<T> {
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
