/*
 * A presenter with no behaviour of its own, created through its injected constructor.
 */
package app.data.repo;

import javax.inject.Inject;

public class HomePresenter extends BasePresenter {

    /**
     * 构造方法
     */
    @Inject
    public HomePresenter() {

    }
}
