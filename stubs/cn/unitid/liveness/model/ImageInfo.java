// Stand-in for the face-liveness SDK's captured image.
package cn.unitid.liveness.model;

public class ImageInfo {
    public String base64;
}
