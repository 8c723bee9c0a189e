// Stand-in for the face-liveness SDK's detection status.
package cn.unitid.liveness;

public enum FaceStatusNewEnum { OK, DetectRemindCodeTimeout }
