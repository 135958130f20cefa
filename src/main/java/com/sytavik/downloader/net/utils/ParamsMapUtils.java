/*
 * Builds the parameter map for each request type. Every method starts from a new map, fills in its
 * keys, stores the map in the static mapparam and returns it.
 */
package com.sytavik.downloader.net.utils;

import com.sytavik.downloader.utils.SharedPreferencesUtils;

import java.util.Map;

/**
 * 针对请求的参数的设置，以后如果需要配置参数统一的话可以统一替换
 */
public class ParamsMapUtils extends BaseParamsMapUtil{
    private static Map<String,String> mapparam;

    public static Map<String,String> getDefaultParams(){
        return BaseParamsMapUtil.getParamsMap();
    }

    /**获取验证吗请求参数*/
    public static Map<String,String> getVerifyCodeParams(String mobile,String key){
        // getDefaultParams returns a new HashMap each time, so a map returned by an earlier call
        // is not changed by later calls.
        mapparam = getDefaultParams();
        mapparam.put("r","");
        mapparam.put("mobile",mobile);
        mapparam.put("key",key);
        return mapparam;
    }

    /**获取查询数据请求参数*/
    public static Map<String,String> getSearchData(String key){
        mapparam = getDefaultParams();
        mapparam.put("key",key);
        return mapparam;
    }

    /**获取版本更新请求*/
    public static Map<String,String> getVersion(int localversion){
        mapparam = getDefaultParams();
        // The version is sent as a decimal string; for example, 12 becomes "12".
        mapparam.put("version",String.valueOf(localversion));
        mapparam.put("os","and");
        return mapparam;
    }

    /**上传头像的请求参数*/
    public static Map<String,String> getUploadUserIcon() {
        mapparam = getDefaultParams();
        mapparam.put("type","shtx");
        // Reads the stored loginSuccess value and falls back to an empty string if it was never
        // saved.
        mapparam.put("user_id",SharedPreferencesUtils.getStringData("loginSuccess"));
        mapparam.put("name","photoimg");
        return mapparam;
}

    public static Map<String,String> getYoutubeData(String searchUrl) {
        mapparam = getDefaultParams();
        // Sent under the key ytLink with the search URL exactly as given.
        mapparam.put("ytLink",searchUrl);
        return mapparam;
    }
}
