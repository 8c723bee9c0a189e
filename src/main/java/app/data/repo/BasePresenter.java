/*
 * Holds one view reference for a presenter; getView throws NullPointerException with a message
 * when no view is set or after detachView has cleared it.
 */
package app.data.repo;

import java.util.Objects;

import app.update.view.BaseView;

/**
 * MvpPresenter基类
 */
public class BasePresenter<T extends BaseView> {

    public T view;

    /**
     * 设置视图
     */
    public void setView(T view) {
        this.view = view;
    }

    /**
     * 获取view
     */
    public T getView() {
        return Objects.requireNonNull(view, "BaseMvpView Is Null!");
    }

    /**
     * Mvp视图的分离
     */
    public void detachView() {
        view = null;
    }

}
