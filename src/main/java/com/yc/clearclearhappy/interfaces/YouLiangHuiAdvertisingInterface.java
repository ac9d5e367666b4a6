/*
 * Callback GameView calls after each swap that clears at least one line.
 */
package com.yc.clearclearhappy.interfaces;

public interface YouLiangHuiAdvertisingInterface {
    void onYouLiangHuiAdvertisingClick();
}
