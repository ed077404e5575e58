package com.rennomex.app;

public final class R {

	public static final class attr {
	}

	public static final class drawable {
		public static final int icon = 0x7f020000;
		public static final int loading = 0x7f020001;
		public static final int page_btn = 0x7f020002;
		public static final int progressbar_moreloading = 0x7f020003;
		public static final int publicity_1 = 0x7f020004;
		public static final int publicity_2 = 0x7f020005;
		public static final int publicity_3 = 0x7f020006;
		public static final int publicity_4 = 0x7f020007;
		public static final int splash = 0x7f020008;
	}

	public static final class layout {
		public static final int main = 0x7f030000;
		public static final int page_layout = 0x7f030001;
		public static final int splash = 0x7f030002;
		public static final int splash_layout = 0x7f030003;
	}

	public static final class raw {
		public static final int test = 0x7f040000;
	}

	public static final class string {		
		public static final int app_name = 0x7f070000;
		
		public static final int sys_ask_quit_app = 0x7f070001;
		public static final int com_dialog_title_quit = 0x7f070002;
		public static final int sys_hint_storagenotengouh_app = 0x7f070003;
		public static final int com_dialog_title_hint = 0x7f070004;
		public static final int sys_error = 0x7f070005;
		public static final int sdcardUnavailable =0x7f070006;
		public static final int urlUnavailable =0x7f070007;
		public static final int com_btn_ok =0x7f070008;
		public static final int com_btn_cancel =0x7f070009;
		public static final int btn_text_back =0x7f07000a;
		public static final int preferences_key =0x7f07000b;
		public static final int sdcard_not_turn_on =0x7f07000c;
		public static final int upgrade =0x7f07000d;
		public static final int check_upgrade =0x7f07000e;
		public static final int check_upgrade_failure =0x7f07000f;
		public static final int using_is_new =0x7f070010;
		public static final int upgrade_now =0x7f070011;
		public static final int upgrade_later =0x7f070012;
		public static final int upgrade_not_warn =0x7f070013;
		public static final int upgrade_complete =0x7f070014;
		public static final int cancel_upgrade =0x7f070015;
		
	}

	public static final class style {
		
		public static final int AppBaseTheme = 0x7f080000;

		public static final int AppTheme = 0x7f080001;
		
		public static final int body_progressbar_style = 0x7f080002;
	}

	public static final class dimen {
		
		public static final int  txt_app_title =0x7f060000;
		
		public static final int font_size_10 = 0x7f060001;
	
		public static final int font_size_12 = 0x7f060002;
		
		public static final int font_size_14 = 0x7f060003;
		
		public static final int font_size_16 = 0x7f060004;
		
		public static final int bottom_tab_padding_drawable =0x7f060005;
		
		public static final int bottom_tab_padding_up =0x7f060006;
		
		public static final int header_height =0x7f060007;
		
		public static final int header_image_height =0x7f060008;
		
		public static final int header_banner_height =0x7f060009;
		
		public static final int top_bar_height =0x7f06000a;
		
		public static final int top_bar_progressbar_margin_right =0x7f06000b;
		
		public static final int top_bar_progressbar_width=0x7f06000c;
		
		public static final int body_progressbar_width =0x7f06000d;
		
		public static final int btn_back_height =0x7f06000e;
		
		public static final int btn_back_margin_left =0x7f06000f;
		
		public static final int dip10 =0x7f060010;
		
		public static final int dip50 =0x7f060011;
		
		public static final int dip200 =0x7f060012;
		
		public static final int divider_height =0x7f060013;
		
	}

	public static final class color {
		public static final int transparent = 0x7f050002;
		public static final int black =0x7f050004;
		public static final int white =0x7f050001;
		public static final int green =0x7f050000;
		public static final int gray =0x7f050003;
		public static final int lightgray =0x7f050005;
		public static final int darkgray =0x7f050006;
		public static final int lucid =0x7f050007;
		public static final int hint_color =0x7f050008;
		public static final int blue =0x7f050009;
		public static final int darkblue =0x7f05000a;
		public static final int audio_bg_color =0x7f05000b;
		public static final int divider_color =0x7f05000c;
		public static final int bg_color =0x7f05000d;
		public static final int bg_click_color =0x7f05000e;
		public static final int nav_shadow_color =0x7f05000f;
		public static final int copyright_color =0x7f050010;
		public static final int click_color =0x7f050011;
	}

	public static final class id {
		public static final int webview = 0x7f090000;
		public static final int blogList_progressBar =id.webview+1;
		public static final int pager =id.webview+2;
		public static final int go_main =id.webview+3;
		public static final int bar_layout =id.webview+4;
		
	}
}
