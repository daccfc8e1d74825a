package com.brinelio.android.base;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2131231049;
    }

    public static final class layout {
        public static final int main = 2131427603;
    }

    public static final class string {
        public static final int app = 2131689510;
    }
}
