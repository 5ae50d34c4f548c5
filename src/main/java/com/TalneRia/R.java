package com.TalneRia;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int logo=0x7f020000;
    }
    public static final class id {
        public static final int imageView=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int keyDate=0x7f040001;
        public static final int keyNow=0x7f040004;
        public static final int keyTime=0x7f040002;
        public static final int keyValue=0x7f040003;
    }
}
