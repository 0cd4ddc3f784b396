package pl.droidsonroids.gif;

public final class R {

    public static final class attr {
        public static final int freezesAnimation = 2130772210;
        public static final int gifSource = 2130772208;
        public static final int isOpaque = 2130772209;
    }

    public static final class styleable {
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int[] GifTextureView = new int[]{2130772208, 2130772209};
        public static final int[] GifView = new int[]{2130772210};
    }

}
