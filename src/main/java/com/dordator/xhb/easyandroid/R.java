package com.dordator.xhb.easyandroid;

public final class R {
	public static final class anim {
		public static final int float_out=0x7f050002;
		public static final int push_down_in=0x7f050005;
		public static final int push_down_out=0x7f050006;
		public static final int push_left_in=0x7f050007;
		public static final int push_left_out=0x7f050008;
		public static final int push_right_in=0x7f050009;
		public static final int push_right_out=0x7f05000a;
		public static final int push_up_in=0x7f05000b;
		public static final int push_up_out=0x7f05000c;
		public static final int sink_in=0x7f05000d;
		public static final int slide_in_from_bottom=0x7f05000e;
		public static final int slide_in_from_top=0x7f05000f;
		public static final int slide_out_to_bottom=0x7f050010;
		public static final int slide_out_to_top=0x7f050011;

	}
	public static final class attr {
		public static final int centered=0x7f010000;
		public static final int clipPadding=0x7f010026;
		public static final int fadeDelay=0x7f010032;
		public static final int fadeLength=0x7f010033;
		public static final int fades=0x7f010031;
		public static final int fillColor=0x7f010004;
		public static final int footerColor=0x7f010027;
		public static final int footerIndicatorHeight=0x7f01002a;
		public static final int footerIndicatorStyle=0x7f010029;
		public static final int footerIndicatorUnderlinePadding=0x7f01002b;
		public static final int footerLineHeight=0x7f010028;
		public static final int footerPadding=0x7f01002c;
		public static final int gapWidth=0x7f01000f;
		public static final int linePosition=0x7f01002d;
		public static final int lineWidth=0x7f01000e;
		public static final int pageColor=0x7f010005;
		public static final int ptrAdapterViewBackground=0x7f010023;
		public static final int ptrAnimationStyle=0x7f01001f;
		public static final int ptrDrawable=0x7f010019;
		public static final int ptrDrawableBottom=0x7f010025;
		public static final int ptrDrawableEnd=0x7f01001b;
		public static final int ptrDrawableStart=0x7f01001a;
		public static final int ptrDrawableTop=0x7f010024;
		public static final int ptrHeaderBackground=0x7f010014;
		public static final int ptrHeaderSubTextColor=0x7f010016;
		public static final int ptrHeaderTextAppearance=0x7f01001d;
		public static final int ptrHeaderTextColor=0x7f010015;
		public static final int ptrListViewExtrasEnabled=0x7f010021;
		public static final int ptrMode=0x7f010017;
		public static final int ptrOverScroll=0x7f01001c;
		public static final int ptrRefreshableViewBackground=0x7f010013;
		public static final int ptrRotateDrawableWhilePulling=0x7f010022;
		public static final int ptrScrollingWhileRefreshingEnabled=0x7f010020;
		public static final int ptrShowIndicator=0x7f010018;
		public static final int ptrSubHeaderTextAppearance=0x7f01001e;
		public static final int radius=0x7f010006;
		public static final int selectedBold=0x7f01002e;
		public static final int selectedColor=0x7f010001;
		public static final int snap=0x7f010007;
		public static final int strokeColor=0x7f010008;
		public static final int strokeWidth=0x7f010002;
		public static final int titlePadding=0x7f01002f;
		public static final int topPadding=0x7f010030;
		public static final int unselectedColor=0x7f010003;
		public static final int vpiCirclePageIndicatorStyle=0x7f010034;
		public static final int vpiIconPageIndicatorStyle=0x7f010035;
		public static final int vpiLinePageIndicatorStyle=0x7f010036;
		public static final int vpiTabPageIndicatorStyle=0x7f010038;
		public static final int vpiTitlePageIndicatorStyle=0x7f010037;
		public static final int vpiUnderlinePageIndicatorStyle=0x7f010039;

	}
	public static final class bool {
		public static final int default_circle_indicator_centered=0x7f090000;
		public static final int default_circle_indicator_snap=0x7f090000+1;
		public static final int default_line_indicator_centered=0x7f090000+2;
		public static final int default_title_indicator_selected_bold=0x7f090000+3;
		public static final int default_underline_indicator_fades=0x7f090000+4;

	}
	public static final class color {
		//页面指示器
		//默认圆形指示器颜色
		public static final int default_circle_indicator_fill_color=0x7f0a002b;
		public static final int default_circle_indicator_page_color=0x7f0a002c;
		public static final int default_circle_indicator_stroke_color=0x7f0a002d;
		//默认线形指示器颜色
		public static final int default_line_indicator_selected_color=0x7f0a002e;
		public static final int default_line_indicator_unselected_color=0x7f0a002f;
		//默认标题页面指示器颜色
		public static final int default_title_indicator_footer_color=0x7f0a0030;
		public static final int default_title_indicator_selected_color=0x7f0a0031;
		public static final int default_title_indicator_text_color=0x7f0a0032;
		public static final int default_underline_indicator_selected_color=0x7f0a0033;
		public static final int actionbutton_divider_color=0x7f0a0001;
		public static final int avatar_border=0x7f0a0002;
		public static final int background_dark=0x7f0a0003;
		public static final int background_normal=0x7f0a0004;
		public static final int background_normal_press=0x7f0a0005;
		public static final int background_normal_selected=0x7f0a0006;
		public static final int background_undercard=0x7f0a0007;
		public static final int background_undercard_press=0x7f0a0008;
		public static final int bg_group_waiting=0x7f0a000a;
		public static final int bg_groupower=0x7f0a000b;
		public static final int bg_headerbar_spinner_normal=0x7f0a000c;
		public static final int bg_headerbar_spinner_press=0x7f0a000d;
		public static final int bg_headerbar_spinner_selected=0x7f0a000e;
		public static final int bg_message_audiorecord=0x7f0a000f;
		public static final int bg_normal_color=0x7f0a0010;
		public static final int bg_photo_bellow_tip=0x7f0a0011;
		public static final int bg_red=0x7f0a0012;
		public static final int bg_red_process=0x7f0a0013;
		public static final int bg_sitespan=0x7f0a0014;
		public static final int bg_sitespan_press=0x7f0a0015;
		public static final int bg_sitetype_normal=0x7f0a0016;
		public static final int bg_sitetype_selected=0x7f0a0017;
		public static final int bg_tips_normal=0x7f0a0018;
		public static final int bg_tips_press=0x7f0a0019;
		public static final int black=0x7f0a001a;
		public static final int blue=0x7f0a001b;
		public static final int btn_triangle_normal=0x7f0a001d;
		public static final int btn_triangle_pressed=0x7f0a001e;
		public static final int chat_tab_stroke=0x7f0a0020;
		public static final int contact_indicator_color=0x7f0a0028;
		public static final int dark_gray=0x7f0a0029;
		public static final int dark_red=0x7f0a002a;
		public static final int devideline=0x7f0a0034;
		public static final int devideline_listview=0x7f0a0035;
		public static final int devideline_undercard=0x7f0a0036;
		public static final int dialog_backgroud_full=0x7f0a0037;
		public static final int dialog_divider=0x7f0a0039;
		public static final int dialog_listitem_press=0x7f0a003a;
		public static final int divider_color=0x7f0a003b;
		public static final int download_progressbar_bg=0x7f0a003c;
		public static final int dropbar_backgroud_color=0x7f0a003f;
		public static final int dropbar_text_color=0x7f0a0040;
		public static final int font_attribute=0x7f0a0041;
		public static final int font_empty=0x7f0a0042;
		public static final int font_highlight=0x7f0a0043;
		public static final int font_undercard=0x7f0a0044;
		public static final int font_value=0x7f0a0045;
		public static final int friend_search_bar_belowline=0x7f0a0046;
		public static final int friend_search_bar_bg=0x7f0a0047;
		public static final int friend_tab_bg=0x7f0a0048;
		public static final int friend_tab_end_line=0x7f0a0049;
		public static final int gender_famal=0x7f0a004a;
		public static final int gender_male=0x7f0a004b;
		public static final int gray=0x7f0a004c;
		public static final int green=0x7f0a004d;
		public static final int green_btn_off_end_gradient=0x7f0a004e;
		public static final int green_btn_off_start_gradient=0x7f0a004f;
		public static final int grey_btn_off_end_gradient=0x7f0a0050;
		public static final int grey_btn_off_start_gradient=0x7f0a0051;
		public static final int grey_btn_on_end_gradient=0x7f0a0052;
		public static final int grey_btn_on_start_gradient=0x7f0a0053;
		public static final int group_member_count=0x7f0a0055;
		public static final int header_btn_backgroud_press_color=0x7f0a0057;
		public static final int header_btn_text_color_normal=0x7f0a0058;
		public static final int header_divider_color=0x7f0a0059;
		public static final int hi_message_bg_normal=0x7f0a005a;
		public static final int hi_message_bg_select=0x7f0a005b;
		public static final int light_gray=0x7f0a005f;
		public static final int light_notes_color=0x7f0a0060;
		public static final int light_yellow=0x7f0a0061;
		public static final int link_color=0x7f0a0062;
		public static final int maintab_text_normal=0x7f0a0063;
		public static final int maintab_text_selected_color=0x7f0a0064;
		public static final int menu_backgroud=0x7f0a0065;
		public static final int menu_border=0x7f0a0066;
		public static final int menu_item_dark=0x7f0a0067;
		public static final int menu_text=0x7f0a0068;
		public static final int message_backgroud=0x7f0a0069;
		public static final int msg_editor_backgroud=0x7f0a006b;
		public static final int msg_emote_divider=0x7f0a006c;
		public static final int msg_emotebar_backgroud=0x7f0a006d;
		public static final int msg_emotebar_item_press=0x7f0a006e;
		public static final int msg_emotebar_item_selected=0x7f0a006f;
		public static final int msg_photo_border=0x7f0a0070;
		public static final int msg_plus_item_press=0x7f0a0071;
		public static final int msg_short_line_normal=0x7f0a0072;
		public static final int msg_short_line_selected=0x7f0a0073;
		public static final int msg_status_failed=0x7f0a0074;
		public static final int msg_status_new=0x7f0a0075;
		public static final int msg_status_new_stroke=0x7f0a0076;
		public static final int msg_status_new_text=0x7f0a0077;
		public static final int msg_status_read=0x7f0a0078;
		public static final int msg_status_sending=0x7f0a0079;
		public static final int msg_status_sent=0x7f0a007a;
		public static final int notes_color=0x7f0a007b;
		public static final int orange=0x7f0a007c;
		public static final int profile_add_avater_normal=0x7f0a007e;
		public static final int profile_add_avater_pressed=0x7f0a007f;
		public static final int profile_add_avater_text_color=0x7f0a0080;
		public static final int profile_avater_bg=0x7f0a0081;
		public static final int profile_avater_cover_normal=0x7f0a0082;
		public static final int profile_avater_cover_selected=0x7f0a0083;
		public static final int profile_bottom_pressed=0x7f0a0084;
		public static final int profile_info_block_bg=0x7f0a0085;
		public static final int profile_photo_bg=0x7f0a0086;
		public static final int red=0x7f0a0087;
		public static final int round_corner_filter_border=0x7f0a0089;
		public static final int round_corner_filter_green=0x7f0a008a;
		public static final int round_normal=0x7f0a008b;
		public static final int round_selected=0x7f0a008c;
		public static final int sharecard_bg=0x7f0a008e;
		public static final int silver=0x7f0a008f;
		public static final int text_color=0x7f0a0092;
		public static final int text_color_blue=0x7f0a0093;
		public static final int text_color_line_normal=0x7f0a0094;
		public static final int text_color_line_press=0x7f0a0095;
		public static final int text_press_color=0x7f0a0096;
		public static final int text_selected_color=0x7f0a0097;
		public static final int textcolor_disable=0x7f0a0098;
		public static final int timestampline=0x7f0a009a;
		public static final int transparent=0x7f0a009c;
		public static final int transparent_background=0x7f0a009d;
		public static final int vpi__background_holo_dark=0x7f0a009f;
		public static final int vpi__background_holo_light=0x7f0a00a0;
		public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0a00a1;
		public static final int vpi__bright_foreground_disabled_holo_light=0x7f0a00a2;
		public static final int vpi__bright_foreground_holo_dark=0x7f0a00a3;
		public static final int vpi__bright_foreground_holo_light=0x7f0a00a4;
		public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0a00a5;
		public static final int vpi__bright_foreground_inverse_holo_light=0x7f0a00a6;
		public static final int weibo_bg_drive=0x7f0a00a7;
		public static final int weibo_bg_profile=0x7f0a00a8;
		public static final int weibo_bg_top=0x7f0a00a9;
		public static final int weibo_text_name=0x7f0a00aa;
		public static final int welcome_backgroud=0x7f0a00ab;
		public static final int white=0x7f0a00ac;
		public static final int profile_bottom_text_color = 0x7f0a00ad;
		public static final int vpi__dark_theme = 0x7f0a00b0;
		public static final int vpi__light_theme = 0x7f0a00b1;
	}
	public static final class drawable {
		public static final int default_ptr_flip=0x7f02004b;
		public static final int default_ptr_rotate = 0x7f02004c;
		public static final int delete_selector = 0x7f02004d;
		public static final int indicator_arrow = 0x7f02010f;
		public static final int indicator_bg_bottom = 0x7f020110;
		public static final int indicator_bg_top = 0x7f020111;
		public static final int round_corner_filter_cover_nomarl = 0x7f020148;
		public static final int round_corner_filter_cover_press = 0x7f020149;
		public static final int round_corner_filter_cover_selected = 0x7f02014a;
		public static final int round_corner_filter_gray = 0x7f02014b;
		public static final int round_corner_vipavatar_press = 0x7f02014c;
		public static final int search_clear_normal = 0x7f02014d;
		public static final int search_clear_pressed = 0x7f02014e;
		public static final int skin_alert_btn = 0x7f020157;
		public static final int skin_alert_center_btn = 0x7f020158;
		public static final int skin_alert_left_btn = 0x7f020159;
		public static final int skin_alert_right_btn = 0x7f02015a;
		public static final int picture_cut_button_normal = 0x7f020143;
		public static final int ic_userinfo_group = 0x7f0200c8;
		public static final int transparent = 0x7f0201d6;
		public static final int draw_temp = 0x7f0201d4;
		public static final int bg_common_toast = 0x7f02000c;
		public static final int ic_logo_blue = 0x7f0200c2;
		public static final int list_backgroud_normal = 0x7f0201d5;
		public static final int vpi__tab_indicator = 0x7f02018b;
		public static final int vpi__tab_selected_focused_holo = 0x7f02018c;
		public static final int vpi__tab_selected_holo = 0x7f02018d;
		public static final int vpi__tab_selected_pressed_holo = 0x7f02018e;
		public static final int vpi__tab_unselected_focused_holo = 0x7f02018f;
		public static final int vpi__tab_unselected_holo = 0x7f020190;
		public static final int vpi__tab_unselected_pressed_holo = 0x7f020191;
		public static final int ic_common_def_header = 0x7f0200a7;
		public static final int bg_popwindow=0x7f020019;
		public static final int btn_bottombar_disable=0x7f020029;
		public static final int btn_bottombar_normal=0x7f02002a;
		public static final int btn_bottombar_press=0x7f02002b;
		public static final int btn_default=0x7f02002e;
		public static final int bg_topbar_shadow=0x7f020020;
		public static final int bg_unlogin_bar=0x7f020022;
		public static final int btn_big_normal_disable=0x7f020025;
		public static final int btn_big_normal_normal=0x7f020026;
		public static final int btn_big_normal_press=0x7f020027;
		public static final int btn_bottombar=0x7f020028;
		public static final int btn_filter_cover=0x7f020030;
		public static final int common_alert_bg = 0x7f020043;
		public static final int common_alert_btn_center_pressed = 0x7f020044;
		public static final int common_alert_btn_left_pressed = 0x7f020045;
		public static final int common_alert_btn_pressed = 0x7f020046;
		public static final int common_alert_btn_right_pressed = 0x7f020047;


	}
	public static final class dimen {
		//指示器
		public static final int default_circle_indicator_radius=0x7f070004;	
		public static final int default_circle_indicator_stroke_width=0x7f070005;
		public static final int default_line_indicator_gap_width=0x7f070006;
		public static final int default_line_indicator_line_width=0x7f070007;
		public static final int default_line_indicator_stroke_width=0x7f070008;
		public static final int default_title_indicator_clip_padding=0x7f070009;
		public static final int default_title_indicator_footer_indicator_height=0x7f07000a;
		public static final int default_title_indicator_footer_indicator_underline_padding=0x7f07000b;
		public static final int default_title_indicator_footer_line_height=0x7f07000c;
		public static final int default_title_indicator_footer_padding=0x7f07000d;
		public static final int default_title_indicator_text_size=0x7f07000e;
		public static final int default_title_indicator_title_padding=0x7f07000f;
		public static final int default_title_indicator_top_padding=0x7f070010;
		public static final int header_footer_left_right_padding=0x7f070011;
		public static final int header_footer_top_bottom_padding=0x7f070012;
		public static final int indicator_corner_radius=0x7f070013;
		public static final int indicator_internal_padding=0x7f070014;
		public static final int indicator_right_padding=0x7f070015;
	
	
	}
	public static final class id {
		public static final int bottom=0x7f0b0011;
		public static final int both=0x7f0b0012;
		public static final int disabled=0x7f0b0013;
		public static final int flip=0x7f0b0019;
		public static final int gridview=0x7f0b0007;
		public static final int manualOnly=0x7f0b0014;
		public static final int none=0x7f0b001b;
		public static final int pullDownFromTop=0x7f0b0015;
		public static final int pullFromEnd=0x7f0b0016;
		public static final int pullFromStart=0x7f0b0017;
		public static final int pullUpFromBottom=0x7f0b0018;
		public static final int rotate=0x7f0b001a;
		public static final int scrollview=0x7f0b000c;
		public static final int top=0x7f0b001e;
		public static final int triangle=0x7f0b001c;
		public static final int underline=0x7f0b001d;
		public static final int webview=0x7f0b000f;
		
		public static final int imagefactory_btn_left=0x7f0b005d;
		public static final int imagefactory_btn_right=0x7f0b005e;
		public static final int imagefactory_header=0x7f0b005a;
		public static final int imagefactory_layout_bottom=0x7f0b005b;
		public static final int imagefactory_vf_viewflipper=0x7f0b005c;
		public static final int title=0x7f0b005f;
		
		public static final int centerBtn=0x7f0b00d6;
		public static final int divider=0x7f0b00d3;
		public static final int divider1=0x7f0b00d5;
		public static final int divider2=0x7f0b00d7;
		public static final int leftBtn=0x7f0b00d4;
		public static final int rightBtn=0x7f0b00d8;
		
		public static final int dialog_generic_layout_root=0x7f0b00d9;
		public static final int dialog_generic_layout_top=0x7f0b00da;
		
		public static final int dialog_generic_layout_title=0x7f0b00db;
		public static final int dialog_generic_htv_title=0x7f0b00dc;
		
		public static final int dialog_generic_view_titleline=0x7f0b00dd;
		public static final int dialog_generic_layout_content=0x7f0b00de;
		public static final int dialog_generic_htv_message=0x7f0b00df;
		public static final int dialog_generic_layout_bottom=0x7f0b00e0;
		public static final int dialog_generic_btn_button1=0x7f0b00e1;
		public static final int dialog_generic_btn_button2=0x7f0b00e2;
		public static final int dialog_generic_btn_button3=0x7f0b00e3;
		public static final int message=0x7f0b008a;
		public static final int loadingdialog_fiv_icon=0x7f0b00e8;
		public static final int loadingdialog_htv_text=0x7f0b00e9;
		public static final int toast_text = 0x7f0b00ea;
		
		public static final int imagefactory_crop_civ_display=0x7f0b012a;  
		public static final int imagefactory_crop_pb_progressbar=0x7f0b012b;  
		
		public static final int imagefactory_fliter_riv_image=0x7f0b012c;
		public static final int imagefactory_fliter_item_1=0x7f0b012d;
		public static final int imagefactory_fliter_item_2=0x7f0b012e;
		public static final int imagefactory_fliter_item_3=0x7f0b012f;
		public static final int imagefactory_fliter_item_4=0x7f0b0130;
		public static final int imagefactory_fliter_item_5=0x7f0b0131;
		public static final int imagefactory_fliter_item_6=0x7f0b0132;
		public static final int imagefactory_fliter_item_7=0x7f0b0133;
		public static final int imagefactory_fliter_item_8=0x7f0b0134;
		public static final int filter_item_image=0x7f0b015c;
		public static final int filter_item_cover=0x7f0b015d;
		public static final int filter_item_text=0x7f0b015e;
		public static final int pull_to_refresh_progress=0x7f0b0175;
		public static final int pull_to_refresh_image=0x7f0b0174;
		public static final int pull_to_refresh_text=0x7f0b0176;
		public static final int pull_to_refresh_sub_text=0x7f0b0177;
		public static final int dContent = 0x7f0b00f2;
		public static final int fl_inner = 0x7f0b0173;
	}
	public static final class integer {
		//指示器
		public static final int default_circle_indicator_orientation=0x7f0c0000;
		public static final int default_title_indicator_footer_indicator_style=0x7f0c0000+1;
		public static final int default_title_indicator_line_position=0x7f0c0000+2;
		public static final int default_underline_indicator_fade_delay=0x7f0c0000+3;
		public static final int default_underline_indicator_fade_length=0x7f0c0000+4;

	
	}
	public static final class layout {
		public static final int activity_imagefactory=0x7f04000e;
		public static final int common_dialog_generic=0x7f040035;
		public static final int common_flipping_loading_diloag=0x7f040037;
		public static final int common_alert_layout = 0x7f040034;
		public static final int common_toast = 0x7f040038;
		public static final int dialog_bg = 0x7f04003c;
		
		
		public static final int pull_to_refresh_header_horizontal=0x7f04007a;
		public static final int pull_to_refresh_header_vertical=0x7f04007b;
		public static final int include_imagefactory_crop=0x7f040059;
		public static final int include_imagefactory_fliter=0x7f04005a;
		public static final int listitem_filter_item=0x7f040071;
	
	}
	public static final class string {
		
		public static final int app_name=0x7f0d000f;
		public static final int pull_to_refresh_from_bottom_pull_label=0x7f0d0012;
		public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0d0013;
		public static final int pull_to_refresh_from_bottom_release_label=0x7f0d0014;
		public static final int pull_to_refresh_pull_label=0x7f0d0015;
		public static final int pull_to_refresh_refreshing_label=0x7f0d0016;
		public static final int pull_to_refresh_release_label=0x7f0d0017;
	
		
	}
	public static final class style {
		public static final int Widget=0x7f0e0014;
		public static final int Widget_IconPageIndicator=0x7f0e0015;
		public static final int Widget_TabPageIndicator=0x7f0e0016;
		public static final int Theme_PageIndicatorDefaults=0x7f0e0013;
		public static final int TextAppearance_TabPageIndicator=0x7f0e0011;
		public static final int Theme_Light_FullScreenDialogAct=0x7f0e0012; 
		public static final int Style_Dialog_Button = 0x7f0e0010; 
		public static final int BaseDialog =  0x7f0e0004; 
		public static final int AlertDialog =  0x7f0e0000; 
		public static final int DialogAnimation =  0x7f0e000d; 
	}
	public static final class styleable {
		/**
		 * Attributes of the CirclePageIndicator widget.
		 */
		public static final int[] CirclePageIndicator={
			0x010100c4, 0x010100d4, 0x7f010000, 0x7f010002, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,0x7f010008
		};
		
		public static final int CirclePageIndicator_android_background = 1;

		public static final int CirclePageIndicator_android_orientation = 0;

		public static final int CirclePageIndicator_centered = 2;

		public static final int CirclePageIndicator_fillColor = 4;

		public static final int CirclePageIndicator_pageColor = 5;

		public static final int CirclePageIndicator_radius = 6;

		public static final int CirclePageIndicator_snap = 7;

		public static final int CirclePageIndicator_strokeColor = 8;

		public static final int CirclePageIndicator_strokeWidth = 3;
		/**
		 * Attributes of the LinePageIndicator widget.
		 */
		public static final int[] LinePageIndicator={0x010100d4, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f01000e, 0x7f01000f};

		public static final int LinePageIndicator_android_background = 0;

		public static final int LinePageIndicator_centered = 1;

		public static final int LinePageIndicator_gapWidth = 6;

		public static final int LinePageIndicator_lineWidth = 5;

		public static final int LinePageIndicator_selectedColor = 2;

		public static final int LinePageIndicator_strokeWidth = 3;

		public static final int LinePageIndicator_unselectedColor = 4;

	    /**
	     * Attributes of the TitlePageIndicator widget.
	     */
	    public static final int[] TitlePageIndicator = {
	        0x01010095, 0x01010098, 0x010100d4, 0x7f010001, 0x7f010026,
	        0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
	        0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030
	    };
	    /**
	     * <p>This symbol is the offset where the {@link android.R.attr#background}
	     * attribute's value can be found in the {@link #TitlePageIndicator} array.
	     * @attr name android:background
	     */
	    public static final int TitlePageIndicator_android_background = 2;
	    /**
	     * <p>This symbol is the offset where the {@link android.R.attr#textColor}
	     * attribute's value can be found in the {@link #TitlePageIndicator} array.
	     * @attr name android:textColor
	     */
	    public static final int TitlePageIndicator_android_textColor = 1;
	    /**
	     * <p>This symbol is the offset where the {@link android.R.attr#textSize}
	     * attribute's value can be found in the {@link #TitlePageIndicator} array.
	     * @attr name android:textSize
	     */
	    public static final int TitlePageIndicator_android_textSize = 0;
	    public static final int TitlePageIndicator_clipPadding = 4;
	    public static final int TitlePageIndicator_footerColor = 5;
	    public static final int TitlePageIndicator_footerIndicatorHeight = 8;
	    /**
	     * @enum none No Indicator
	     * @enum triangle Triangle pointing down at currently selected text
	     * @enum underline Underline at the bottom of the currently selected text
	     */
	    public static final int TitlePageIndicator_footerIndicatorStyle = 7;
	    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
	    public static final int TitlePageIndicator_footerLineHeight = 6;
	    public static final int TitlePageIndicator_footerPadding = 10;
	    /**
	     * @enum top Draw line at top
	     * @enum bottom Draw line at bottom
	     */
	    public static final int TitlePageIndicator_linePosition = 11;
	    public static final int TitlePageIndicator_selectedBold = 12;
	    public static final int TitlePageIndicator_selectedColor = 3;
	    public static final int TitlePageIndicator_titlePadding = 13;
	    public static final int TitlePageIndicator_topPadding = 14;

	    /** Attributes that can be used with a UnderlinePageIndicator.
	      @see #UnderlinePageIndicator_android_background, #UnderlinePageIndicator_selectedColor, #UnderlinePageIndicator_fadeDelay, #UnderlinePageIndicator_fadeLength, #UnderlinePageIndicator_fades
	     */
	    public static final int[] UnderlinePageIndicator = {
	        0x010100d4, 0x7f010001, 0x7f010031, 0x7f010032, 0x7f010033
	    };
	    /**
	     * <p>This symbol is the offset where the {@link android.R.attr#background}
	     * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
	     * @attr name android:background
	     */
	    public static final int UnderlinePageIndicator_android_background = 0;
	    public static final int UnderlinePageIndicator_fadeDelay = 3;
	    public static final int UnderlinePageIndicator_fadeLength = 4;
	    public static final int UnderlinePageIndicator_fades = 2;
	    /**
	     * <p>This symbol is the offset where the {@link R.attr#selectedColor}
	     * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
	     */
	    public static final int UnderlinePageIndicator_selectedColor = 1;
	    public static final int[] PullToRefresh ={
	    	0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
		    0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
		    0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
		    0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025
	    };
	    
	    public static final int PullToRefresh_ptrRefreshableViewBackground=0;
	    public static final int PullToRefresh_ptrHeaderBackground=1;
	    public static final int PullToRefresh_ptrHeaderTextColor=2;
	    public static final int PullToRefresh_ptrHeaderSubTextColor=3;
	    public static final int PullToRefresh_ptrMode=4;
	    public static final int PullToRefresh_ptrShowIndicator=5;
	    public static final int PullToRefresh_ptrDrawable=6;
	    public static final int PullToRefresh_ptrDrawableStart=7;
	    public static final int PullToRefresh_ptrDrawableEnd=8;
	    public static final int PullToRefresh_ptrOverScroll=9;
	    public static final int PullToRefresh_ptrHeaderTextAppearance=10;
	    public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
	    public static final int PullToRefresh_ptrAnimationStyle=12;
	    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
	    public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
	    public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
	    public static final int PullToRefresh_ptrAdapterViewBackground=16;
	    public static final int PullToRefresh_ptrDrawableTop=17;
	    public static final int PullToRefresh_ptrDrawableBottom=18;
	    
	    //ViewPagerIndicator
	    
	    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
	    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
	    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
	    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=3;
	    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=4;
	    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;
	    public static final int[] ViewPagerIndicator={
	    	0x7f010034,0x7f010035,0x7f010036,0x7f010037,0x7f010038,0x7f010039
	    };

	}
}
