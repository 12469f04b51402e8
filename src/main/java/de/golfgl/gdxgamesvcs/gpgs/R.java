package de.golfgl.gdxgamesvcs.gpgs;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonSize = 2130903147;
        public static final int circleCrop = 2130903188;
        public static final int colorScheme = 2130903219;
        public static final int font = 2130903330;
        public static final int fontProviderAuthority = 2130903332;
        public static final int fontProviderCerts = 2130903333;
        public static final int fontProviderFetchStrategy = 2130903334;
        public static final int fontProviderFetchTimeout = 2130903335;
        public static final int fontProviderPackage = 2130903336;
        public static final int fontProviderQuery = 2130903337;
        public static final int fontStyle = 2130903338;
        public static final int fontWeight = 2130903340;
        public static final int imageAspectRatio = 2130903373;
        public static final int imageAspectRatioAdjust = 2130903374;
        public static final int scopeUris = 2130903518;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034163;
        public static final int common_google_signin_btn_text_dark_default = 2131034164;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034165;
        public static final int common_google_signin_btn_text_dark_focused = 2131034166;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034167;
        public static final int common_google_signin_btn_text_light = 2131034168;
        public static final int common_google_signin_btn_text_light_default = 2131034169;
        public static final int common_google_signin_btn_text_light_disabled = 2131034170;
        public static final int common_google_signin_btn_text_light_focused = 2131034171;
        public static final int common_google_signin_btn_text_light_pressed = 2131034172;
        public static final int common_google_signin_btn_tint = 2131034173;
        public static final int notification_action_color_filter = 2131034302;
        public static final int notification_icon_bg_color = 2131034303;
        public static final int primary_text_default_material_dark = 2131034308;
        public static final int ripple_material_light = 2131034314;
        public static final int secondary_text_default_material_dark = 2131034315;
        public static final int secondary_text_default_material_light = 2131034316;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099734;
        public static final int compat_button_inset_vertical_material = 2131099735;
        public static final int compat_button_padding_horizontal_material = 2131099736;
        public static final int compat_button_padding_vertical_material = 2131099737;
        public static final int compat_control_corner_material = 2131099738;
        public static final int notification_action_icon_size = 2131099971;
        public static final int notification_action_text_size = 2131099972;
        public static final int notification_big_circle_margin = 2131099973;
        public static final int notification_content_margin_start = 2131099974;
        public static final int notification_large_icon_height = 2131099975;
        public static final int notification_large_icon_width = 2131099976;
        public static final int notification_main_column_padding_top = 2131099977;
        public static final int notification_media_narrow_margin = 2131099978;
        public static final int notification_right_icon_size = 2131099979;
        public static final int notification_right_side_padding_top = 2131099980;
        public static final int notification_small_icon_background_padding = 2131099981;
        public static final int notification_small_icon_size_as_large = 2131099982;
        public static final int notification_subtext_size = 2131099983;
        public static final int notification_top_pad = 2131099984;
        public static final int notification_top_pad_large_text = 2131099985;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165286;
        public static final int common_google_signin_btn_icon_dark = 2131165287;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165288;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165289;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165290;
        public static final int common_google_signin_btn_icon_disabled = 2131165291;
        public static final int common_google_signin_btn_icon_light = 2131165292;
        public static final int common_google_signin_btn_icon_light_focused = 2131165293;
        public static final int common_google_signin_btn_icon_light_normal = 2131165294;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165295;
        public static final int common_google_signin_btn_text_dark = 2131165296;
        public static final int common_google_signin_btn_text_dark_focused = 2131165297;
        public static final int common_google_signin_btn_text_dark_normal = 2131165298;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165299;
        public static final int common_google_signin_btn_text_disabled = 2131165300;
        public static final int common_google_signin_btn_text_light = 2131165301;
        public static final int common_google_signin_btn_text_light_focused = 2131165302;
        public static final int common_google_signin_btn_text_light_normal = 2131165303;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165304;
        public static final int googleg_disabled_color_18 = 2131165311;
        public static final int googleg_standard_color_18 = 2131165312;
        public static final int notification_action_background = 2131165336;
        public static final int notification_bg = 2131165337;
        public static final int notification_bg_low = 2131165338;
        public static final int notification_bg_low_normal = 2131165339;
        public static final int notification_bg_low_pressed = 2131165340;
        public static final int notification_bg_normal = 2131165341;
        public static final int notification_bg_normal_pressed = 2131165342;
        public static final int notification_icon_background = 2131165343;
        public static final int notification_template_icon_bg = 2131165344;
        public static final int notification_template_icon_low_bg = 2131165345;
        public static final int notification_tile_bg = 2131165346;
        public static final int notify_panel_notification_icon_bg = 2131165347;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230770;
        public static final int action_divider = 2131230772;
        public static final int action_image = 2131230773;
        public static final int action_text = 2131230779;
        public static final int actions = 2131230780;
        public static final int adjust_height = 2131230783;
        public static final int adjust_width = 2131230784;
        public static final int async = 2131230788;
        public static final int auto = 2131230789;
        public static final int blocking = 2131230791;
        public static final int chronometer = 2131230812;
        public static final int dark = 2131230825;
        public static final int forever = 2131230852;
        public static final int icon = 2131230861;
        public static final int icon_group = 2131230862;
        public static final int icon_only = 2131230863;
        public static final int info = 2131230866;
        public static final int italic = 2131230867;
        public static final int light = 2131230872;
        public static final int line1 = 2131230873;
        public static final int line3 = 2131230874;
        public static final int none = 2131230913;
        public static final int normal = 2131230914;
        public static final int notification_background = 2131230915;
        public static final int notification_main_column = 2131230916;
        public static final int notification_main_column_container = 2131230917;
        public static final int right_icon = 2131230931;
        public static final int right_side = 2131230932;
        public static final int standard = 2131230972;
        public static final int text = 2131230990;
        public static final int text2 = 2131230991;
        public static final int time = 2131231004;
        public static final int title = 2131231005;
        public static final int wide = 2131231024;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296264;
        public static final int status_bar_notification_info_maxnum = 2131296277;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427404;
        public static final int notification_action_tombstone = 2131427405;
        public static final int notification_template_custom_big = 2131427406;
        public static final int notification_template_icon_group = 2131427407;
        public static final int notification_template_part_chronometer = 2131427408;
        public static final int notification_template_part_time = 2131427409;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131689527;
        public static final int common_google_play_services_enable_text = 2131689528;
        public static final int common_google_play_services_enable_title = 2131689529;
        public static final int common_google_play_services_install_button = 2131689530;
        public static final int common_google_play_services_install_text = 2131689531;
        public static final int common_google_play_services_install_title = 2131689532;
        public static final int common_google_play_services_notification_channel_name = 2131689533;
        public static final int common_google_play_services_notification_ticker = 2131689534;
        public static final int common_google_play_services_unknown_issue = 2131689535;
        public static final int common_google_play_services_unsupported_text = 2131689536;
        public static final int common_google_play_services_update_button = 2131689537;
        public static final int common_google_play_services_update_text = 2131689538;
        public static final int common_google_play_services_update_title = 2131689539;
        public static final int common_google_play_services_updating_text = 2131689540;
        public static final int common_google_play_services_wear_update_text = 2131689541;
        public static final int common_open_on_phone = 2131689542;
        public static final int common_signin_button_text = 2131689543;
        public static final int common_signin_button_text_long = 2131689544;
        public static final int status_bar_notification_info_overflow = 2131689640;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755360;
        public static final int TextAppearance_Compat_Notification_Info = 2131755361;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755362;
        public static final int TextAppearance_Compat_Notification_Time = 2131755363;
        public static final int TextAppearance_Compat_Notification_Title = 2131755364;
        public static final int Widget_Compat_NotificationActionContainer = 2131755595;
        public static final int Widget_Compat_NotificationActionText = 2131755596;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] FontFamily = new int[]{
                2130903332,
                2130903333,
                2130903334,
                2130903335,
                2130903336,
                2130903337
        };
        public static final int[] FontFamilyFont = new int[]{
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130903330,
                2130903338,
                2130903339,
                2130903340,
                2130903683
        };
        public static final int[] LoadingImageView = new int[]{
                2130903188,
                2130903373,
                2130903374
        };
        public static final int[] SignInButton = new int[]{
                2130903147,
                2130903219,
                2130903518
        };

        private styleable() {
        }
    }
}
