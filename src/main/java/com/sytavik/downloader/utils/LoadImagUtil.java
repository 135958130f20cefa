package com.sytavik.downloader.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class LoadImagUtil {
    /**
     * Shared and replaced on every display call, so it only reflects the latest options built.
     */
    private  static DisplayImageOptions options;
    //设置加载图片的动画时间
    public static  int animationLoadingTime =0;
    //私有化构造函数，防止外部实例化
    private LoadImagUtil(){
        // Throws even when the constructor is reached through reflection.
        throw  new  UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 根据图片的url路径加载到ImageView上
     * @param url 图片的url
     * @param image 图片所加载到的位置
     */
    public   static void displayImage(String url, ImageView image) {
        // 0 as a resource id means no placeholder or error image is shown.
        displayImage(url, image, 0, 0);
    }

    /**
     * 根据图片的url路径加载到ImageView上
     * @param url 图片的url
     * @param image 图片所加载到的位置
     * @param defaultImageid 默认的图片
     */
    public   static void displayImage(String url, ImageView image, int defaultImageid) {
        displayImage(url, image, defaultImageid, 0);
    }

    /**
     * 根据图片的url路径加载到ImageView上
     * @param url 图片的url
     * @param image 图片所加载到的位置
     * @param defaultImageid 默认的图片
     * @param errorImageId 加载失败后的图片
     */
    public   static void displayImage(String url, ImageView image, int defaultImageid, int errorImageId) {
        // Options are rebuilt on every call, so a change to animationLoadingTime takes effect on
        // the next image.
        options = initOption(defaultImageid, errorImageId);
        ImageLoader.getInstance().displayImage(url, image, options);
    }

    /**
     * 根据图片的url加载到ImageView上，并可以设置图片的加载状态
     * @param url 图片的url
     * @param image 图片所加载到的位置
     */
    public   static void displayImage(String url, ImageView image, SimpleImageLoadingListener simpleImageLoadingListener) {
        // This variant always uses no placeholder or error image, whatever was used before.
        ImageLoader.getInstance().displayImage(url, image, initOption(0, 0), simpleImageLoadingListener);
    }
    /**
     * 显示图片的设置默认的选项，可以根据自己的需求自己定义
     * 每次调用都会重新初始化共享的options
     * @param defaultImageid 默认图片id
     * @param errorImageId 错误图片id
     * @return DisplayImageOptions
     */
    public   static DisplayImageOptions initOption(int defaultImageid, int errorImageId) {
        // RGB_565 stores 2 bytes per pixel with no alpha, so a 100x100 image takes 20,000 bytes
        // instead of 40,000. resetViewBeforeLoading clears a reused view so it does not show its
        // previous image while loading.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageid)//图片缓冲期间显示
                .showImageForEmptyUri(errorImageId)//空uri显示
                .showImageOnFail(errorImageId)//失败图片显示
                .cacheInMemory(true)//开启内存缓冲图片
                .cacheOnDisc(true)//开启外层缓存图片
                .bitmapConfig(Bitmap.Config.RGB_565)//图片的格式
                .resetViewBeforeLoading(true)//重新观显示view之前毁掉图片
                .displayer(new RoundedBitmapDisplayer(0))//显示圆角图片，cornerRadiusPixels = 0 则为平常图片
                .displayer(new FadeInBitmapDisplayer(animationLoadingTime))//图片加载动画的时间
                .build();// 构建
        return options;
    }
}
