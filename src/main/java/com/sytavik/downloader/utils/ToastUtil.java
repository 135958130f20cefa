/*
 * Static helpers that show toasts in three separate slots. sToast tracks the last toast from
 * showToast so the next one cancels it. mToast holds the custom-layout toast from initToast until
 * destoryToast. repToast is created once and then reused with new text. showCommonToast tracks
 * nothing.
 */
package com.sytavik.downloader.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytavik.downloader.R;

public class ToastUtil {
    private static Toast sToast = null;
    private static Toast mToast = null;
    private static Toast repToast = null;
	//私有化构造函数，防止外部实例化
    private  ToastUtil(){
        throw  new  UnsupportedOperationException("cannot be instantiated");
    }
	/**
	 * 提示信息框
	 */
	public static void showCommonToast(Context context, String s, int duration) {
		try {
			// The toast is not kept, so repeated calls can pile up on screen one after another.
			Toast toast = Toast.makeText(context, s, duration);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void showToast(Context context,String message){
		// The two-argument form always uses Toast.LENGTH_LONG.
		showToast(context, message, Toast.LENGTH_LONG);
	}

	/**
	 * 显示新提示前取消上一个提示
	 */
	public static void showToast(Context context,String message,int duartion){
		try {
			Toast toast = Toast.makeText(context, message, duartion);
			// The previous tracked toast is cancelled before the new one is shown, so only the
			// latest showToast message stays visible.
			setToast(toast);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据xml 字符串设置土司 项目内的一般使用
	 * 统一自定义提示框
	 * @param message
	 */
	public static void initToast(Context act, String message) {
		// Inflates R.layout.toast with no parent. The layout must contain a TextView with id
		// tv_toast, or setText fails on null.
		View toastRoot = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.toast, null);

		TextView tv_toast  = (TextView) toastRoot.findViewById(R.id.tv_toast);
		tv_toast.setText(message);
		// Each call replaces mToast without cancelling the previous one, so only the newest can be
		// cancelled through destoryToast.
		mToast = new Toast(act);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(toastRoot);
		mToast.show();
	}

	public static void destoryToast() {
		if (mToast != null)
			mToast.cancel();
		// Clears the reference even when it was already null, so calling this twice is harmless.
		mToast = null;
	}

	public static void setToast(Toast toast) {
		if (sToast != null) {
			sToast.cancel();
		}
		// The new toast becomes the one cancelled by the next setToast or cancelToast.
		sToast = toast;
	}
	
	public static void cancelToast(){
		if(sToast != null){
			sToast.cancel();
		}
		sToast = null;
	}

	public static void replacebleToast(Context context, String message) {
		if(repToast == null) {
			// Only the first call creates the toast, so its context and LENGTH_LONG duration are
			// kept for every later call.
			repToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		}
		// Updating the text on the existing toast replaces the message in place instead of queuing
		// a new toast.
		repToast.setText(message);
		repToast.show();
	}
}
