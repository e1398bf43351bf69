package com.daltazo.geometrics;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int geometricssplash=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int DthetaValue=0x7f07000e;
        public static final int DthetaValue2=0x7f070017;
        public static final int TableRow01=0x7f070004;
        public static final int TableRow02=0x7f070006;
        public static final int TableRow03=0x7f070009;
        public static final int TableRow032=0x7f070012;
        public static final int TableRow03246=0x7f07000f;
        public static final int TableRow04=0x7f07000c;
        public static final int TableRow042=0x7f070015;
        public static final int TextView04=0x7f07000d;
        public static final int TextView042=0x7f070016;
        public static final int TextViewEquationMain=0x7f070005;
        public static final int TextViewTHETA=0x7f070007;
        public static final int TextViewk=0x7f07000a;
        public static final int TextViewk2=0x7f070013;
        public static final int TextViewk244=0x7f070010;
        public static final int TextViewk245=0x7f070011;
        public static final int cancelButton=0x7f07001d;
        public static final int imageView1=0x7f070001;
        public static final int imageView2=0x7f07001e;
        public static final int item1=0x7f07001f;
        public static final int kValue=0x7f07000b;
        public static final int kValue2=0x7f070014;
        public static final int linearLayout=0x7f070000;
        public static final int linearLayout2=0x7f07001a;
        public static final int linearLayout3=0x7f070002;
        public static final int manualButton=0x7f07001c;
        public static final int manualSetButton=0x7f070018;
        public static final int manualcancelButton=0x7f070019;
        public static final int saveImage=0x7f07001b;
        public static final int tableLayout2=0x7f070008;
        public static final int tableLayoutHeader1=0x7f070003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int manualproperties=0x7f030001;
        public static final int saveimage=0x7f030002;
    }
    public static final class menu {
        public static final int mainmenu=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
