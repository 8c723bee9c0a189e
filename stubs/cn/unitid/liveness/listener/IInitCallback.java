// Stand-in for the face-liveness SDK's licence-check callback.
package cn.unitid.liveness.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
