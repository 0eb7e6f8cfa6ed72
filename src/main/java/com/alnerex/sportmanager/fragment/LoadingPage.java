/*
 * A FrameLayout that stacks loading, error, empty and, created lazily, success views, and shows at
 * most one of them according to mCurrentState. loadData shows the loading view, then on a
 * background thread waits one second and calls the subclass's onLoad. The returned ResultState
 * becomes the new state, and showRightPage reruns on the UI thread. Subclasses supply
 * createSuccessView and onLoad; the error view's retry button calls loadData again.
 */
package com.alnerex.sportmanager.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alnerex.sportmanager.R;
import com.alnerex.sportmanager.util.UiUtils;

/**
 * 自定义加载的View
 */
public abstract class LoadingPage extends FrameLayout {
    public static final int STATE_NONE = 0;	// 自定义加载View初始化状态
    public static final int STATE_LOADING = 1;// 正在加载数据状态
    public static final int STATE_ERROR = 2;// 数据加载错误状态
    public static final int STATE_SUCCESS = 3;// 数据加载成功状态
    public static final int STATE_EMPTY = 4;// 数据加载为空状态
    /**
     * Written on the loader thread and read on the UI thread in showRightPage.
     */
    private int mCurrentState = STATE_NONE;// 当前的状态，初始值应该为STATE_NONE状态
    private View mLoadingView;// 加载中要显示的View对象
    private View mErrorView;// 错误页面要显示的View对象
    private View mEmptyView;// 空数据页面要显示的View对象
    /**
     * Created only the first time the state becomes STATE_SUCCESS, then reused.
     */
    private View mSuccessView;// 成功页面要显示的View对象

    public LoadingPage(Context context) {
        super(context);
        // init does not call the abstract methods, so subclass fields need not be ready at
        // construction; createSuccessView is deferred until the first success.
        init();
    }

    /**
     * 初始化加载Page
     *
     */
    private void init(){
        // 创建错误视图并加载到LoadingPage中
        mErrorView = createErrorView();
        addView(mErrorView);
        // 创建正在加载中的视图，并加载到LoadingPage页面中
        mLoadingView = createLoadingView();
        addView(mLoadingView);
        mEmptyView = createEmptyView();
        addView(mEmptyView);
        // With the initial STATE_NONE, only the loading view is visible.
        showRightPage();
    }
    /**
     * 根据状态值的变化显示合适的页面
     *
     */
    private void showRightPage(){
        // 控制正在加载视图的显示和隐藏
        mLoadingView.setVisibility((mCurrentState == STATE_NONE || mCurrentState == STATE_LOADING) ? View.VISIBLE : View.GONE);
        // 控制错误视图的显示和隐藏
        mErrorView.setVisibility((mCurrentState == STATE_ERROR) ? View.VISIBLE : View.GONE);// 加载失败页面
        mEmptyView.setVisibility(mCurrentState == STATE_EMPTY ? View.VISIBLE : View.GONE);// 空页面
        // Example: the first call in STATE_SUCCESS creates and adds the view, and later calls only
        // toggle it. If createSuccessView returns null, nothing is visible in STATE_SUCCESS.
        if (mSuccessView == null && mCurrentState == STATE_SUCCESS) {
            mSuccessView = createSuccessView();
            if (mSuccessView != null) {
                addView(mSuccessView);
            }
        }
        if (mSuccessView != null) {
            mSuccessView.setVisibility(mCurrentState == STATE_SUCCESS ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * 加载数据 如果访问成功则切换页面到数据加载成功页面 如果数据加载失败，则切换页面到数据加载失败页面
     *
     */
    public void loadData() {
        // A call made while the state is STATE_LOADING is ignored, so it does not start a second
        // loader thread.
        if (mCurrentState != STATE_LOADING) {
            // 重置为初始状态，显示加载中页面
            mCurrentState = STATE_NONE;
            showRightPage();
            // 启动线程加载数据
            new Thread() {
                public void run() {
                    mCurrentState = STATE_LOADING;// 在当前线程改变到加载中的状态
                    try {
                        // A fixed one-second pause before onLoad keeps the loading view up for at
                        // least that long.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 真正的去加载数据
                    final ResultState resultState = onLoad();
                    // A null result keeps STATE_LOADING with the loading view shown, and later
                    // loadData calls are then skipped by the guard above.
                    if (resultState != null) {
                        mCurrentState = resultState.state;
                        // 通知当前UI页面更新，刷新页面
                        UiUtils.runOnUiThread(new Runnable() {// 在主线程更新状态
                            @Override
                            public void run() {
                                showRightPage();// 根据最新的状态刷新页面

                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * 创建空数据的Empty视图
     */
    private View createEmptyView() {
        return UiUtils.inflateView(R.layout.layout_empty);
    }

    /**
     * 创建正在加载视图
     */
    private View createLoadingView() {
        return UiUtils.inflateView(R.layout.layout_loading);
    }

    /**
     * 创建一个错误视图
     */
    private View createErrorView() {
        // 创建一个加载错误的视图
        View view = UiUtils.inflateView(R.layout.layout_error);
        Button btn_retry = (Button) view.findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole cycle, showing the loading view again first.
                loadData();
            }
        });
        return view;
    }

    /**
     * 创建加载成功的视图
     */
    public abstract View createSuccessView();

    /**
     * 真正的去加载数据，在子线程中调用
     */
    public abstract ResultState onLoad();


    /**
     * Maps each result onLoad may return onto the matching state constant used by showRightPage.
     */
    public enum ResultState{
        LOADING(STATE_LOADING),
        ERROR(STATE_ERROR),
        SUCCESS(STATE_SUCCESS),
        EMPTY(STATE_EMPTY);
        int state;
        ResultState(int state) {
            this.state = state;
        }

    }
}
