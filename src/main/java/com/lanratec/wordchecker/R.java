package com.lanratec.wordchecker;

public final class R {
    public static final class array {
        public static final int wordLists=0x7f060000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int cross=0x7f020001;
        public static final int dict=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int tick=0x7f020004;
    }
    public static final class id {
        public static final int AbsoluteLayout1=0x7f080001;
        public static final int aboutWordLists=0x7f080009;
        public static final int cmdSearch=0x7f080004;
        public static final int dialogText=0x7f080000;
        public static final int editTextWord=0x7f080005;
        public static final int imageDict=0x7f080007;
        public static final int otherApps=0x7f08000a;
        public static final int resultView=0x7f080008;
        public static final int spinWordlist=0x7f080002;
        public static final int textView1=0x7f080003;
        public static final int textViewResults=0x7f080006;
    }
    public static final class layout {
        public static final int dialog=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class raw {
        public static final int cobuild=0x7f040000;
        public static final int enable=0x7f040001;
        public static final int sowpods=0x7f040002;
        public static final int twl=0x7f040003;
        public static final int ukacd17=0x7f040004;
        public static final int yawl=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int wordlistSelection=0x7f050002;
    }
}
