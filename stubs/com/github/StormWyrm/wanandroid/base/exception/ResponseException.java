// Stand-in for the wanandroid base library's ResponseException: a failed request.
package com.github.StormWyrm.wanandroid.base.exception;

public class ResponseException extends Exception {
    public ResponseException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
