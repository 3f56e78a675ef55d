/*
 * Sorting helpers that log each step. bubbleSort sorts an int array in place in ascending order
 * and logs the result through print, which joins the values with spaces.
 */
package com.auto.learning.tools;

import android.util.Log;

public class Sort {
    public static final String TAG = Sort.class.getSimpleName();

    //    冒泡排序
    public static void bubbleSort(int[] l) {
        //外循环控制比较几轮
        for (int i = 0; i < l.length; i++) {
            //每一轮循环
            for (int k = 0; k < l.length - i - 1; k++) {
                //里面的循环用来控制下标，从0开始，并且小于总长度减去轮数再减1
                Log.d(TAG, "bubbleSort: 比较的位置" + k + "--" + (k + 1));
                // Swaps the pair without a temporary by using sums. For example, with 5 and 3:
                // l[k] becomes 8, l[k+1] becomes 8-3=5, then l[k] becomes 8-5=3. Java int
                // wrap-around cancels out, so large values still swap correctly.
                if (l[k] > l[k + 1]) {
                    Log.d(TAG, "bubbleSort: 比较的位置" + k + "--" + (k + 1) + "发生了交换");
                    l[k] = l[k] + l[k + 1];
                    l[k + 1] = l[k] - l[k + 1];
                    l[k] = l[k] - l[k + 1];
                }

            }
        }
        print(l);
    }

    public void qSort() {

    }

    static void print(int[] arr) {
        String r = "";
        for (int i = 0; i < arr.length; i++) {
            r += arr[i] + "   ";
        }
        Log.d(TAG, "print: " + r);
    }

}
