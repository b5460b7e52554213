/*
 * Unchecked IllegalArgumentException subtype thrown when JSON input cannot be parsed.
 */
package com.tg.cxzk.alarmsystem.utils;

/**
 * JSON转换解析时抛出的异常
 * 
 */
@SuppressWarnings("serial")
public class ParseJsonException extends IllegalArgumentException {
    public ParseJsonException(String s) {
        super(s);
    }
}
