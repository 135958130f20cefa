/*
 * Turns a byte count into a short size string. It divides by 1024 step by step, stops at the first
 * unit where the value is below 1024, and formats it with two decimals.
 */
package com.sytavik.downloader.utils;

public class FileUtil {

    /**
     * 根据大小格式化显示
     *
     * @param fileS
     */
    public static String formatFileSize(long fileS) {
        String fileSizeString = "";
        // Zero and negative sizes skip all branches and return "0K".
        if (fileS > 0) {
            double gigaByte = 0d, teraByte = 0d, kiloByte = fileS / 1024.0;
            // Example: 500 bytes gives kiloByte ≈ 0.49, so the result is "500Byte".
            if (kiloByte < 1 && kiloByte > 0) {
                fileSizeString = fileS + "Byte";
            } else {
                double megaByte = (kiloByte / 1024.0);
                // Example: 1536 bytes gives kiloByte = 1.5 and megaByte ≈ 0.0015, so the result is
                // "1.50K".
                if (megaByte < 1) {
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    fileSizeString = String.format("%.2f", kiloByte) + "K";
                } else {
                    gigaByte = (megaByte / 1024.0);
                    if (gigaByte < 1) {
                        fileSizeString = String.format("%.2f", megaByte) + "M";
                    } else {
                        teraByte = (gigaByte / 1024.0);
                        if (teraByte < 1) {
                            fileSizeString = String.format("%.2f", gigaByte) + "G";
                        } else {
                            // Sizes of 1024 G and above all stay in T; there is no larger unit.
                            fileSizeString = String.format("%.2f", teraByte) + "T";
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
