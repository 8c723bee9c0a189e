/*
 * Receives the result of an update check, or its error code.
 */
package app.update.view;

import app.model.UpdateInfo;

public interface UpdateView extends BaseView {
    void onUpdateInfo(int rtnCode, UpdateInfo updateInfo);

    void onUpdateError(int rtnCode, String rtnMsg);
}
