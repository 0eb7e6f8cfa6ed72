/*
 * Callback interface whose solve method receives a single boolean result.
 */
package com.alnerex.sportmanager.interfaces;

/**
 * 回调接口
 */
public interface CallBack {
    void solve(boolean flag);
}
