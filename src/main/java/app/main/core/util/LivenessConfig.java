/*
 * Supplies fixed liveness-detection settings as static getters with no stored state: the action
 * sequence, the difficulty, and enable flags with their thresholds for quality, blur, lighting,
 * face distance and eye openness.
 */
package app.main.core.util;

/**
 * 活体检测参数（固定值）。
 */
public class LivenessConfig {
    public static int getDifficulty() { return 1; }
    /**
     * Builds a new array on each call, so a caller that changes it does not affect later callers.
     */
    public static String[] getSequences() { return new String[]{"BLINK", "MOUTH"}; }
    public static boolean isVoiceEnable() { return true; }
    public static boolean isFailToRebeginEnable() { return false; }
    public static float getLivenessThreshold() { return 0.9f; }
    public static boolean isBrownEnable() { return true; }
    public static boolean isQualityEnable() { return true; }
    public static boolean isBlurryEnable() { return true; }
    public static float getBlurryThreshold() { return 0.5f; }
    public static boolean isIlluminationEnable() { return true; }
    public static float getLowLightThreshold() { return 0.2f; }
    public static float getHighLightThreshold() { return 0.8f; }
    // 秒
    public static int getDetectTimeout() { return 10; }
    public static float getFaceFarRate() { return 0.4f; }
    public static float getFaceCloseRate() { return 0.8f; }
    public static boolean isEyeOpenEnable() { return true; }
    public static float getEyeOpenThreshold() { return 0.3f; }
}
