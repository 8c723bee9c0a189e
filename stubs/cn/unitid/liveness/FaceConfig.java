// Stand-in for the face-liveness SDK's detection settings: they tune the camera check, which cannot run here.
package cn.unitid.liveness;

import java.util.List;

public class FaceConfig {
    public void setLivenessTypeList(List<LivenessTypeEnum> list) { }
    public void setLivenessRandom(boolean random) { }
    public void setSound(boolean sound) { }
    public void setBlurnessValue(float value) { }
    public void setBrightnessValue(float value) { }
    public void setCropHeight(int value) { }
    public void setCropWidth(int value) { }
    public void setHeadPitchValue(int value) { }
    public void setHeadRollValue(int value) { }
    public void setHeadYawValue(int value) { }
    public void setMinFaceSize(int value) { }
    public void setNotFaceValue(float value) { }
    public void setEyeClosedValue(float value) { }
    public void setOcclusionValue(float value) { }
    public void setCacheImageNum(int value) { }
}
