// Stand-in for the zxingscanner library (com.mylhyl, not served): the scanner's settings, made with a
// Builder. The stand-in ScannerView draws no viewfinder, so only the scan mode has an effect.
package com.mylhyl.zxing.scanner;

import com.google.zxing.BarcodeFormat;

public class ScannerOptions {
    int frameWidth;
    int frameHeight;
    int frameTopMargin;
    int frameOutsideColor;
    int frameCornerColor;
    int laserLineColor;
    int frameCornerWidth;
    double cameraZoomRatio;
    boolean frameCornerInside;
    int mediaResId;
    BarcodeFormat scanMode;

    public static class Builder {
        private final ScannerOptions o = new ScannerOptions();

        public Builder setFrameSize(int width, int height) {
            o.frameWidth = width;
            o.frameHeight = height;
            return this;
        }

        public Builder setFrameTopMargin(int margin) {
            o.frameTopMargin = margin;
            return this;
        }

        public Builder setFrameOutsideColor(int color) {
            o.frameOutsideColor = color;
            return this;
        }

        public Builder setFrameCornerColor(int color) {
            o.frameCornerColor = color;
            return this;
        }

        public Builder setLaserLineColor(int color) {
            o.laserLineColor = color;
            return this;
        }

        public Builder setFrameCornerWidth(int width) {
            o.frameCornerWidth = width;
            return this;
        }

        public Builder setCameraZoomRatio(double ratio) {
            o.cameraZoomRatio = ratio;
            return this;
        }

        public Builder setFrameCornerInside(boolean inside) {
            o.frameCornerInside = inside;
            return this;
        }

        public Builder setMediaResId(int resId) {
            o.mediaResId = resId;
            return this;
        }

        public Builder setScanMode(BarcodeFormat format) {
            o.scanMode = format;
            return this;
        }

        public ScannerOptions build() { return o; }
    }
}
