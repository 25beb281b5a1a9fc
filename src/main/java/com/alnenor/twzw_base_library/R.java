package com.alnenor.twzw_base_library;

public final class R {
	public static final class anim {
		/** 加载动画
		 */
		public static final int qile_loading=0x7f04000c;
	}
	public static final class color {
		public static final int qile_hintTextColor=0x7f0a0035;
		public static final int qile_inputTextColor=0x7f0a0036;
		public static final int qile_textColorBlack=0x7f0a0037;
		public static final int qile_textColorBlue=0x7f0a0038;
		public static final int qile_textColorGray=0x7f0a0039;
		public static final int qile_textColorWhite=0x7f0a003a;
		public static final int qile_textColorYellow=0x7f0a003b;
		public static final int qile_tipsTextColor=0x7f0a003c;
		public static final int qile_titleTextColor=0x7f0a003d;
		public static final int qile_transparentColor=0x7f0a003e;
	}
	public static final class drawable {
		/** 背景
		 */
		public static final int qile_bg1=0x7f020061;
		/** 按钮
		 */
		public static final int qile_bt1=0x7f020062;
		public static final int qile_bt1_normal=0x7f020063;
		public static final int qile_bt1_pressed=0x7f020064;
		public static final int qile_bt2=0x7f020065;
		public static final int qile_bt2_normal=0x7f020066;
		public static final int qile_bt2_pressed=0x7f020067;
		/** dialog相关
		 */
		public static final int qile_loading=0x7f020068;
		public static final int qile_update1=0x7f020069;
		public static final int qile_update2=0x7f02006a;
		public static final int updateprogress=0x7f02006e;
	}
	public static final class id {
		public static final int cancle=0x7f0b0099;
		public static final int close=0x7f0b008e;
		public static final int loading_image=0x7f0b008f;
		public static final int loading_text=0x7f0b0090;
		public static final int logo=0x7f0b0091;
		public static final int money1=0x7f0b0096;
		public static final int money2=0x7f0b0097;
		public static final int money3=0x7f0b0098;
		public static final int pay=0x7f0b009a;
		public static final int percent=0x7f0b008a;
		public static final int progressImage=0x7f0b0089;
		public static final int progressLayout=0x7f0b0088;
		public static final int rolename1=0x7f0b0094;
		public static final int rolename2=0x7f0b0095;
		public static final int server1=0x7f0b0092;
		public static final int server2=0x7f0b0093;
		public static final int size=0x7f0b008b;
		public static final int sure=0x7f0b008d;
		public static final int tips=0x7f0b008c;
		public static final int title=0x7f0b000f;
		public static final int web=0x7f0b009b;
	}
	public static final class layout {
		/** dialog相关
		 */
		public static final int qile_dialog_download=0x7f030023;
		public static final int qile_dialog_tips=0x7f030024;
		public static final int qile_loading=0x7f030025;
		public static final int qile_logo=0x7f030026;
		public static final int qile_pay_test=0x7f030027;
		public static final int qile_start_activity=0x7f030028;
		public static final int qile_webview=0x7f030029;
	}
	public static final class string {
		/** 完成
		 */
		public static final int done=0x7f06001d;
		public static final int fileProviderAuthorities=0x7f060036;
		/** 开始游戏
		 */
		public static final int go=0x7f06001e;
		/** 下一步
		 */
		public static final int next=0x7f06001f;
		/** 退出游戏提示
		 */
		public static final int qile_exit_game_tip=0x7f060020;
		/** 异常支付订单判断失败
		 */
		public static final int qile_pay_check_error=0x7f060021;
		/** 服务器下单失败，无法发起支付
		 */
		public static final int qile_pay_order_error=0x7f060022;
		/** 权限相关
		 */
		public static final int qile_permissions_cancle=0x7f060023;
		public static final int qile_permissions_content=0x7f060024;
		public static final int qile_permissions_ensure=0x7f060025;
		public static final int qile_permissions_title=0x7f060026;
		/** 搜索
		 */
		public static final int search=0x7f060027;
		/** 发送
		 */
		public static final int send=0x7f060028;
		/** 推送相关
		 */
		public static final int qile_push_content_twzw=0x7f06003b;
		public static final int qile_push_content_xiyou=0x7f06003c;
		public static final int qile_push_title=0x7f06003d;
		/** 强更
		 */
		public static final int qile_update_fail_tips=0x7f06003e;
		public static final int qile_update_finish_tips=0x7f06003f;
		public static final int qile_update_package_cancle=0x7f060040;
		public static final int qile_update_package_sure=0x7f060041;
		public static final int qile_update_package_title=0x7f060042;
		public static final int qile_update_show_percent=0x7f060043;
		public static final int qile_update_show_size=0x7f060044;
		public static final int qile_update_start_tips=0x7f060045;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f080094;
		public static final int qileBlackTheme=0x7f08015c;
		public static final int qileDialog=0x7f08015d;
		public static final int qileLightTheme=0x7f08015e;
		public static final int qileTranslucentTheme=0x7f08015f;
	}
	public static final class xml {
		public static final int qile_file_paths=0x7f050001;
	}
}
