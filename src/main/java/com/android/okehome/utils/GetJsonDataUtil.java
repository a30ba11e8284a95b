/*
 * Reads a text file from the app's assets line by line into one string.
 */
package com.android.okehome.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    /**
     * 获取assets中的json字符串
     * @param context 上下文
     * @param fileName json文件名。
     * @return 文件内容，读取失败时为已读到的部分
     */
    public String getJson(Context context, String fileName){

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null){
                // readLine strips line terminators and none are added back. Newlines are therefore
                // lost, which leaves JSON structure intact but joins text lines.
                stringBuilder.append(line);
            }
        } catch (IOException e){
            e.printStackTrace();
        }
        // After an IOException, whatever was read up to that point is returned, or an empty string
        // if open failed.
        return stringBuilder.toString();

    }
}
