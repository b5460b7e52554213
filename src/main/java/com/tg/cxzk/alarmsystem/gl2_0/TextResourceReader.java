/*
 * Loads a raw resource into one string, such as shader source, by reading it line by line with the
 * platform's default charset.
 */
package com.tg.cxzk.alarmsystem.gl2_0;

import android.content.Context;
import android.support.annotation.RawRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextResourceReader {
    /**
     * 换行符
     */
    public static final String lineSeparator = System.getProperty("line.separator", "\n");

    public static String readTextFileFromResource(Context context, @RawRes int resourceId) {

        StringBuilder body = new StringBuilder();
        try (InputStream inputStream = context.getResources().openRawResource(resourceId);
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

            String nextLine;
            // readLine strips \n, \r or \r\n, so every line, the last included, ends with
            // lineSeparator whatever the resource used; an empty resource yields an empty string.
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine).append(lineSeparator);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
