package com.sytavik.downloader.utils;

public class ArrayUtil {

    public static boolean isEmpty(Object[] array) {
        return (array == null || array.length == 0);
    }

    public static class FileUtil {

        public static String formatFileSize(long fileS) {
            String fileSizeString = "";
            if (fileS > 0) {
                double gigaByte = 0d, teraByte = 0d, kiloByte = fileS / 1024.0;
                if (kiloByte < 1 && kiloByte > 0) {
                    fileSizeString = fileS + "Byte";
                } else {
                    double megaByte = (kiloByte / 1024.0);
                    if (megaByte < 1) {
                        fileSizeString = "" + String.format("%.2f", kiloByte) + "K";
                    } else {
                        gigaByte = (megaByte / 1024.0);
                        if (gigaByte < 1) {
                            fileSizeString = "" + String.format("%.2f", megaByte) + "M";
                        } else {
                            teraByte = (gigaByte / 1024.0);
                            if (teraByte < 1) {
                                fileSizeString = "" + String.format("%.2f", gigaByte) + "G";
                            } else {
                                fileSizeString = "" + String.format("%.2f", teraByte) + "T";
                            }
                        }
                    }
                }
            } else {
                fileSizeString = "0K";
            }
            return fileSizeString;
        }
    }
}
