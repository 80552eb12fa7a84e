/*
 * Decides once, at init, whether the device has less than 1 GB of physical memory, and keeps the
 * answer in a singleton flag. Before API 16 the total is read from the first line of
 * /proc/meminfo. From API 16 it comes from ActivityManager's MemoryInfo.totalMem. isLowMemory
 * returns false until init has run.
 */
package jp.prideno.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryChecker {

    private static final MemoryChecker instance = new MemoryChecker();

    private boolean lowMemory = false;

    private MemoryChecker() {}

    public static void init(Context context) {
        checkLowMemory(context);
    }

    public static boolean isLowMemory() {
        return instance.lowMemory;
    }

    /**
     * dalvik.vm.Xxxxx の設定値に依存しないメモリの全領域サイズ判別を行う。
     *
     * /proc/meminfo の先頭行から物理メモリ量を読み取る。
     *
     * @return 物理メモリ 1 GB 未満の端末なら true
     */
    private static boolean readLowMemoryFromProcMeminfo() {
        RandomAccessFile reader = null;
        // Stays false when the file cannot be read, the line is empty, or no number is found.
        boolean retVal = false;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            String mem = reader.readLine();
            if (!TextUtils.isEmpty(mem)) {
                Pattern p = Pattern.compile("(\\d+)");
                Matcher m = p.matcher(mem);
                if (m.find()) {
                    String memtotal = m.group(1);
                    Double total = Double.parseDouble(memtotal);
                    // The first meminfo line gives the total in kilobytes, so 1024*1024 is 1 GB;
                    // for example, 903480 kB gives true.
                    if ((1024*1024) > total) {
                        retVal = true;
                    }
                }
            }
        } catch (IOException ex) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        }
        return retVal;
    }


    private static boolean checkLowMemory(Context context) {
        if (Build.VERSION.SDK_INT < 16) {
            instance.lowMemory = readLowMemoryFromProcMeminfo();
            return instance.lowMemory;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // totalMem is in bytes, so the limit is 1024*1024*1024 bytes; the int product 1073741824
        // fits without overflow.
        instance.lowMemory = ((1024*1024*1024) > memoryInfo.totalMem);

        return instance.lowMemory;
    }
}
