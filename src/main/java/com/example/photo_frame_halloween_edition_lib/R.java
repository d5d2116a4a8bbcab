package com.example.photo_frame_halloween_edition_lib;

public final class R {
	public static final class drawable {
		public static final int bg_main_1 = 0x7f0200a2;
		public static final int ic_icon = 0x7f0200d6;
		public static final int ic_launcher = 0x7f0200d7;
		public static final int progressbar_red1 = 0x7f0200e5;
		public static final int progressbar_red2 = 0x7f0200e6;
		public static final int slogan = 0x7f0200e7;
	}
	
	public static final class raw {
		public static final int slider_1 = 0x7f050005;
	}
	
	public static final class string {
		public static final int admob_fullscreen_google_play = 0x7f060000;
		public static final int admob_fullscreen_other_store = 0x7f060001;
		public static final int startapp_app_id = 0x7f060002;
	}
}
