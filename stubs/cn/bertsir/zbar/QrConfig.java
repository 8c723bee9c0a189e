// Stand-in for the QR scanner library's scan settings: they shape the camera screen, so a picked picture ignores them.
package cn.bertsir.zbar;

public class QrConfig {

    public static class Builder {
        public Builder setAutoZoom(boolean on) { return this; }
        public Builder setCornerColor(int color) { return this; }
        public Builder setDesText(String text) { return this; }
        public Builder setDoubleEngine(boolean on) { return this; }
        public Builder setFingerZoom(boolean on) { return this; }
        public Builder setIsOnlyCenter(boolean on) { return this; }
        public Builder setLineColor(int color) { return this; }
        public Builder setLineSpeed(int value) { return this; }
        public Builder setLooperScan(boolean on) { return this; }
        public Builder setNeedCrop(boolean on) { return this; }
        public Builder setOpenAlbumText(String text) { return this; }
        public Builder setPlaySound(boolean on) { return this; }
        public Builder setScanType(int value) { return this; }
        public Builder setScanViewType(int value) { return this; }
        public Builder setScreenOrientation(int value) { return this; }
        public Builder setShowAlbum(boolean on) { return this; }
        public Builder setShowDes(boolean on) { return this; }
        public Builder setShowLight(boolean on) { return this; }
        public Builder setShowTitle(boolean on) { return this; }
        public Builder setShowZoom(boolean on) { return this; }
        public Builder setTitleBackgroudColor(int color) { return this; }
        public Builder setTitleText(String text) { return this; }
        public Builder setTitleTextColor(int color) { return this; }

        public QrConfig create() {
            return new QrConfig();
        }
    }
}
