// Stand-in for the motion-liveness SDK's detection settings: they tune the camera check, so a picked photo ignores them.
package com.sensetime.liveness.motion.type;

import java.io.Serializable;

public class LivenessDetectionConfiguration implements Serializable {
    public LivenessDetectionConfiguration setDifficulty(int value) { return this; }
    public LivenessDetectionConfiguration setSequences(String[] value) { return this; }
    public LivenessDetectionConfiguration setVoiceEnable(boolean value) { return this; }
    public LivenessDetectionConfiguration setFailToRebeginEnable(boolean value) { return this; }
    public LivenessDetectionConfiguration setLivenessThreshold(float value) { return this; }
    public LivenessDetectionConfiguration setBrownEnable(boolean value) { return this; }
    public LivenessDetectionConfiguration setQualityEnable(boolean value) { return this; }
    public LivenessDetectionConfiguration setBlurryEnable(boolean value) { return this; }
    public LivenessDetectionConfiguration setBlurryThreshold(float value) { return this; }
    public LivenessDetectionConfiguration setIlluminationEnable(boolean value) { return this; }
    public LivenessDetectionConfiguration setLowLightThreshold(float value) { return this; }
    public LivenessDetectionConfiguration setHighLightThreshold(float value) { return this; }
    public LivenessDetectionConfiguration setDetectTimeout(int value) { return this; }
    public LivenessDetectionConfiguration setFaceFarRate(float value) { return this; }
    public LivenessDetectionConfiguration setFaceCloseRate(float value) { return this; }
    public LivenessDetectionConfiguration setEyeOpenEnable(boolean value) { return this; }
    public LivenessDetectionConfiguration setEyeOpenThreshold(float value) { return this; }
}
