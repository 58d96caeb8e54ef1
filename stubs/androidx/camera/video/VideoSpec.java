// Stand-in for CameraX's VideoSpec: the quality the recorder records at.
package androidx.camera.video;

public class VideoSpec {
    public final QualitySelector qualitySelector;

    VideoSpec(QualitySelector qualitySelector) {
        this.qualitySelector = qualitySelector;
    }

    public static class Builder {
        /**
         * No fallback here, unlike CameraX's default, which falls back around FHD.
         */
        QualitySelector qualitySelector = QualitySelector.DEFAULT;

        public Builder setQualitySelector(QualitySelector qualitySelector) {
            this.qualitySelector = qualitySelector;
            return this;
        }

        public VideoSpec build() {
            return new VideoSpec(qualitySelector);
        }
    }
}
