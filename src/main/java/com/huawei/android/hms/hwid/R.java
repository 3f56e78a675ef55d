package com.huawei.android.hms.hwid;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int hwid_button_theme = 2130968775;
		public static final int hwid_color_policy = 2130968776;
		public static final int hwid_corner_radius = 2130968777;
	}

	public static final class color {
		private color() {
		}

		public static final int emui_color_gray_1 = 2131099742;
		public static final int emui_color_gray_10 = 2131099743;
		public static final int emui_color_gray_7 = 2131099744;
		public static final int hwid_auth_button_color_black = 2131099754;
		public static final int hwid_auth_button_color_blue = 2131099755;
		public static final int hwid_auth_button_color_border = 2131099756;
		public static final int hwid_auth_button_color_gray = 2131099757;
		public static final int hwid_auth_button_color_red = 2131099758;
		public static final int hwid_auth_button_color_text_black = 2131099759;
		public static final int hwid_auth_button_color_text_white = 2131099760;
		public static final int hwid_auth_button_color_white = 2131099761;
		public static final int upsdk_blue_text_007dff = 2131099841;
		public static final int upsdk_category_button_select_pressed = 2131099842;
		public static final int upsdk_color_gray_1 = 2131099843;
		public static final int upsdk_color_gray_10 = 2131099844;
		public static final int upsdk_color_gray_7 = 2131099845;
		public static final int upsdk_white = 2131099846;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int upsdk_margin_l = 2131165504;
		public static final int upsdk_margin_m = 2131165505;
		public static final int upsdk_margin_xs = 2131165506;
		public static final int upsdk_master_body_2 = 2131165507;
		public static final int upsdk_master_subtitle = 2131165508;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int hwid_auth_button_background = 2131230872;
		public static final int hwid_auth_button_normal = 2131230873;
		public static final int hwid_auth_button_round_black = 2131230874;
		public static final int hwid_auth_button_round_normal = 2131230875;
		public static final int hwid_auth_button_round_white = 2131230876;
		public static final int hwid_auth_button_white = 2131230877;
		public static final int upsdk_btn_emphasis_normal_layer = 2131231228;
		public static final int upsdk_cancel_bg = 2131231229;
		public static final int upsdk_cancel_normal = 2131231230;
		public static final int upsdk_cancel_pressed_bg = 2131231231;
		public static final int upsdk_third_download_bg = 2131231232;
		public static final int upsdk_update_all_button = 2131231233;
	}

	public static final class id {
		private id() {
		}

		public static final int action = 2131296277;
		public static final int allsize_textview = 2131296304;
		public static final int appsize_textview = 2131296306;
		public static final int cancel_bg = 2131296334;
		public static final int cancel_imageview = 2131296335;
		public static final int content_layout = 2131296352;
		public static final int content_textview = 2131296353;
		public static final int divider = 2131296365;
		public static final int download_info_progress = 2131296367;
		public static final int enable_service_text = 2131296376;
		public static final int hms_message_text = 2131296403;
		public static final int hms_progress_bar = 2131296404;
		public static final int hms_progress_text = 2131296405;
		public static final int hwid_button_theme_full_title = 2131296410;
		public static final int hwid_button_theme_no_title = 2131296411;
		public static final int hwid_color_policy_black = 2131296412;
		public static final int hwid_color_policy_blue = 2131296413;
		public static final int hwid_color_policy_gray = 2131296414;
		public static final int hwid_color_policy_red = 2131296415;
		public static final int hwid_color_policy_white = 2131296416;
		public static final int hwid_color_policy_white_with_border = 2131296417;
		public static final int hwid_corner_radius_large = 2131296418;
		public static final int hwid_corner_radius_medium = 2131296419;
		public static final int hwid_corner_radius_small = 2131296420;
		public static final int name_layout = 2131296598;
		public static final int name_textview = 2131296599;
		public static final int scroll_layout = 2131296723;
		public static final int size_layout = 2131296745;
		public static final int third_app_dl_progress_text = 2131296790;
		public static final int third_app_dl_progressbar = 2131296791;
		public static final int third_app_warn_text = 2131296792;
		public static final int version_layout = 2131296996;
		public static final int version_textview = 2131296997;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_endisable_service = 2131427368;
		public static final int hms_download_progress = 2131427448;
		public static final int upsdk_app_dl_progress_dialog = 2131427579;
		public static final int upsdk_ota_update_view = 2131427580;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131689537;
		public static final int hms_abort = 2131689689;
		public static final int hms_abort_message = 2131689690;
		public static final int hms_bindfaildlg_message = 2131689691;
		public static final int hms_bindfaildlg_title = 2131689692;
		public static final int hms_cancel = 2131689693;
		public static final int hms_check_failure = 2131689694;
		public static final int hms_checking = 2131689695;
		public static final int hms_confirm = 2131689696;
		public static final int hms_download_failure = 2131689697;
		public static final int hms_download_no_space = 2131689698;
		public static final int hms_download_retry = 2131689699;
		public static final int hms_downloading_loading = 2131689700;
		public static final int hms_install = 2131689701;
		public static final int hms_install_message = 2131689702;
		public static final int hms_retry = 2131689706;
		public static final int hms_update = 2131689707;
		public static final int hms_update_continue = 2131689708;
		public static final int hms_update_message = 2131689709;
		public static final int hms_update_message_new = 2131689710;
		public static final int hms_update_nettype = 2131689711;
		public static final int hms_update_title = 2131689712;
		public static final int hwid_huawei_login_button_text = 2131689716;
		public static final int upsdk_app_dl_installing = 2131690195;
		public static final int upsdk_app_download_info_new = 2131690196;
		public static final int upsdk_app_download_installing = 2131690197;
		public static final int upsdk_app_size = 2131690198;
		public static final int upsdk_app_version = 2131690199;
		public static final int upsdk_appstore_install = 2131690200;
		public static final int upsdk_apptouch_store_url = 2131690201;
		public static final int upsdk_cancel = 2131690202;
		public static final int upsdk_checking_update_prompt = 2131690203;
		public static final int upsdk_choice_update = 2131690204;
		public static final int upsdk_connect_server_fail_prompt_toast = 2131690205;
		public static final int upsdk_detail = 2131690206;
		public static final int upsdk_getting_message_fail_prompt_toast = 2131690207;
		public static final int upsdk_no_available_network_prompt_toast = 2131690208;
		public static final int upsdk_ota_app_name = 2131690209;
		public static final int upsdk_ota_cancel = 2131690210;
		public static final int upsdk_ota_force_cancel_new = 2131690211;
		public static final int upsdk_ota_notify_updatebtn = 2131690212;
		public static final int upsdk_ota_title = 2131690213;
		public static final int upsdk_storage_utils = 2131690214;
		public static final int upsdk_store_url = 2131690215;
		public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131690216;
		public static final int upsdk_third_app_dl_install_failed = 2131690217;
		public static final int upsdk_third_app_dl_sure_cancel_download = 2131690218;
		public static final int upsdk_update_check_no_new_version = 2131690219;
	}

	public static final class styleable {
		//~ Static fields/initializers -------------------------------------------------------------

		public static final int HuaweiIdAuthButton_hwid_button_theme = 0;
		public static final int HuaweiIdAuthButton_hwid_color_policy = 1;
		public static final int HuaweiIdAuthButton_hwid_corner_radius = 2;

		public static final int[] HuaweiIdAuthButton = { R.attr.hwid_button_theme, R.attr.hwid_color_policy,
				R.attr.hwid_corner_radius };

		//~ Constructors ---------------------------------------------------------------------------

		private styleable() {
		}
	}
}
