package calculated.mobile.notes;

public final class R {

    public static final class anim {
        public static final int enter_anim = 2130771997;
        public static final int exit_anim = 2130771998;
        public static final int pop_enter_anim = 2130772020;
        public static final int pop_exit_anim = 2130772021;

    }

    public static final class color {
        public static final int black = 2131099683;
        public static final int color_blue = 2131099706;
        public static final int disabled_card_color = 2131099761;
        public static final int lib_background_white = 2131099784;
        public static final int lib_blue_dark = 2131099785;
        public static final int lib_yellow = 2131099786;
        public static final int note_content = 2131100442;
        public static final int note_empty_content = 2131100443;
        public static final int purple_200 = 2131100456;
        public static final int purple_500 = 2131100457;
        public static final int purple_700 = 2131100458;
        public static final int teal_200 = 2131100476;
        public static final int teal_700 = 2131100477;
        public static final int white = 2131100488;
        public static final int white_70 = 2131100489;

    }

    public static final class dimen {
        public static final int _10dp = 2131165194;
        public static final int _12dp = 2131165217;
        public static final int _12sp = 2131165219;
        public static final int _14dp = 2131165241;
        public static final int _14sp = 2131165243;
        public static final int _15dp = 2131165254;
        public static final int _16dp = 2131165266;
        public static final int _16sp = 2131165268;
        public static final int _1dp = 2131165302;
        public static final int _22dp = 2131165336;
        public static final int _24dp = 2131165359;
        public static final int _28dp = 2131165404;
        public static final int _2dp = 2131165417;
        public static final int _4dp = 2131165640;
        public static final int _5dp = 2131165752;
        public static final int _6dp = 2131165765;
        public static final int _7dp = 2131165777;
        public static final int _8dp = 2131165789;
        public static final int _9dp = 2131165801;
        public static final int toolbar_height = 2131166721;
        public static final int toolbar_padding = 2131166722;
        public static final int top_bar_height = 2131166731;

    }

    public static final class drawable {
        public static final int back_blue_10 = 2131230861;
        public static final int back_green_5 = 2131230862;
        public static final int back_grey_10 = 2131230863;
        public static final int back_popup = 2131230864;
        public static final int back_red_5 = 2131230865;
        public static final int back_spinner = 2131230866;
        public static final int back_white_6 = 2131230867;
        public static final int back_yellow_100 = 2131230868;
        public static final int back_yellow_4 = 2131230869;
        public static final int disabled_move_back = 2131230995;
        public static final int disabled_save_btn_back = 2131230996;
        public static final int enabled_save_btn_back = 2131231001;
        public static final int gray_popup_background = 2131231010;
        public static final int ic_alignment_center = 2131231019;
        public static final int ic_alignment_left = 2131231020;
        public static final int ic_alignment_right = 2131231021;
        public static final int ic_arrow_down = 2131231024;
        public static final int ic_back = 2131231026;
        public static final int ic_bold = 2131231027;
        public static final int ic_bullet = 2131231028;
        public static final int ic_close = 2131231037;
        public static final int ic_custom_drop_down = 2131231038;
        public static final int ic_delete = 2131231039;
        public static final int ic_delete_red = 2131231040;
        public static final int ic_done = 2131231041;
        public static final int ic_done_filled = 2131231042;
        public static final int ic_edit = 2131231043;
        public static final int ic_empty_search = 2131231044;
        public static final int ic_error = 2131231045;
        public static final int ic_export_all = 2131231046;
        public static final int ic_folder = 2131231047;
        public static final int ic_google_drive = 2131231048;
        public static final int ic_grid_view = 2131231049;
        public static final int ic_hyperlink = 2131231050;
        public static final int ic_italic = 2131231051;
        public static final int ic_link = 2131231053;
        public static final int ic_list_view = 2131231054;
        public static final int ic_menu = 2131231058;
        public static final int ic_more = 2131231059;
        public static final int ic_note_linear = 2131231064;
        public static final int ic_ordered_list = 2131231065;
        public static final int ic_search = 2131231067;
        public static final int ic_underline = 2131231069;
        public static final int menu_item_text_color = 2131231108;
        public static final int move_button_background = 2131231116;
        public static final int popup_menu_item_background = 2131231182;
        public static final int save_btn_enabled_selector = 2131231196;
        public static final int selector_grid_background = 2131231198;
        public static final int selector_grid_tint_color = 2131231199;
        public static final int selector_tools_background = 2131231200;
        public static final int selector_tools_tint_color = 2131231201;
        public static final int white_button_background = 2131231217;
        public static final int white_popup_background = 2131231218;

    }

    public static final class font {
        public static final int avenir_black = 2131296256;
        public static final int avenir_heavy = 2131296257;
        public static final int avenir_light = 2131296258;
        public static final int avenir_medium = 2131296259;
        public static final int avenir_regular = 2131296260;
        public static final int avenir_roman = 2131296261;
        public static final int montserrat_alternates_medium = 2131296262;
        public static final int sf_pro_bold = 2131296263;
        public static final int sf_pro_medium = 2131296264;
        public static final int sf_pro_regular = 2131296265;

    }

    public static final class id {
        public static final int action_bar = 2131361867;
        public static final int add_container = 2131361891;
        public static final int add_folder = 2131361892;
        public static final int add_note = 2131361893;
        public static final int add_note_btn = 2131361894;
        public static final int alignment_center = 2131361900;
        public static final int alignment_end = 2131361901;
        public static final int alignment_left = 2131361902;
        public static final int all_window = 2131361905;
        public static final int bold = 2131361932;
        public static final int btnAdd = 2131361950;
        public static final int btnGridView = 2131361951;
        public static final int btnListView = 2131361952;
        public static final int bullet = 2131361953;
        public static final int cancel_button = 2131362040;
        public static final int clear_search = 2131362058;
        public static final int contentDivider = 2131362079;
        public static final int continue_button = 2131362084;
        public static final int delete = 2131362111;
        public static final int delete_button = 2131362112;
        public static final int desc_dialog = 2131362117;
        public static final int desc_empty_search = 2131362118;
        public static final int dialog_desc = 2131362129;
        public static final int dialog_title = 2131362130;
        public static final int discard = 2131362137;
        public static final int discard_button = 2131362138;
        public static final int divider = 2131362144;
        public static final int divider_newest = 2131362145;
        public static final int done_button = 2131362147;
        public static final int duplicate = 2131362161;
        public static final int editor = 2131362171;
        public static final int editor_container = 2131362172;
        public static final int edtSearch = 2131362173;
        public static final int empty_folder = 2131362177;
        public static final int empty_layout = 2131362178;
        public static final int empty_search_layout = 2131362179;
        public static final int export_all = 2131362193;
        public static final int file_root_view = 2131362200;
        public static final int files_recycler = 2131362201;
        public static final int filter_newest = 2131362207;
        public static final int folders_count = 2131362218;
        public static final int get_started = 2131362231;
        public static final int headerContainer = 2131362244;
        public static final int ic_back = 2131362260;
        public static final int ic_back_text = 2131362261;
        public static final int ic_clear = 2131362262;
        public static final int ic_delete = 2131362263;
        public static final int ic_empty_note = 2131362264;
        public static final int ic_empty_search = 2131362265;
        public static final int ic_file = 2131362266;
        public static final int ic_folder = 2131362267;
        public static final int ic_google_drive = 2131362268;
        public static final int ic_link = 2131362269;
        public static final int ic_menu = 2131362270;
        public static final int ic_more = 2131362271;
        public static final int iconsDivider = 2131362276;
        public static final int imgDropdown = 2131362281;
        public static final int invisible_toolbar_view = 2131362290;
        public static final int invisible_view = 2131362291;
        public static final int italic = 2131362294;
        public static final int item_content = 2131362295;
        public static final int item_date = 2131362296;
        public static final int item_name = 2131362297;
        public static final int item_name_edit = 2131362298;
        public static final int item_root_view = 2131362299;
        public static final int link = 2131362336;
        public static final int link_name = 2131362337;
        public static final int link_url = 2131362338;
        public static final int move_button = 2131362389;
        public static final int move_layout = 2131362390;
        public static final int note_page = 2131362440;
        public static final int note_title_edit = 2131362441;
        public static final int notesSpinner = 2131362443;
        public static final int order_number = 2131362474;
        public static final int page_title = 2131362480;
        public static final int save_button = 2131362530;
        public static final int scroll_nested_web = 2131362541;
        public static final int share = 2131362565;
        public static final int title_delete_item = 2131362669;
        public static final int title_empty_search = 2131362670;
        public static final int tools = 2131362678;
        public static final int toolsLayout = 2131362679;
        public static final int txtError = 2131362703;
        public static final int txtSubtitle = 2131362704;
        public static final int txtTitle = 2131362705;
        public static final int underline = 2131362710;

    }

    public static final class layout {
        public static final int custom_spinner_item = 2131558456;
        public static final int dialog_add_file = 2131558472;
        public static final int dialog_add_link = 2131558473;
        public static final int dialog_delete_note = 2131558474;
        public static final int dialog_discard_changes = 2131558475;
        public static final int dialog_export_all = 2131558476;
        public static final int dialog_folder_name = 2131558477;
        public static final int dialog_google_drive = 2131558478;
        public static final int dialog_not_empty_folder = 2131558479;
        public static final int dialog_note_moved = 2131558480;
        public static final int filter_popup_menu = 2131558485;
        public static final int fragment_add_note = 2131558486;
        public static final int fragment_notes = 2131558495;
        public static final int item_note_grid = 2131558509;
        public static final int item_note_linear = 2131558510;
        public static final int snackbar_duplicate = 2131558630;
        public static final int snackbar_error = 2131558631;

    }

    public static final class menu {
        public static final int discard_menu = 2131689475;
        public static final int export_menu = 2131689477;
        public static final int options_menu = 2131689481;

    }

    public static final class string {
        public static final int app_name = 2132017226;
        public static final int btn_add = 2132017238;
        public static final int btn_add_note = 2132017239;
        public static final int btn_continue = 2132017240;
        public static final int btn_delete = 2132017241;
        public static final int btn_note_back = 2132017242;
        public static final int btn_yes_continue = 2132017243;
        public static final int desc_delete_empty_note = 2132017293;
        public static final int desc_delete_note = 2132017294;
        public static final int desc_deletion_empty_folder = 2132017295;
        public static final int desc_deletion_not_empty_folder = 2132017296;
        public static final int desc_deletion_note = 2132017297;
        public static final int desc_deletion_permanently = 2132017298;
        public static final int desc_discard_note = 2132017299;
        public static final int desc_empty_search = 2132017300;
        public static final int desc_important = 2132017301;
        public static final int desc_move_file = 2132017302;
        public static final int desc_move_folder = 2132017303;
        public static final int discard_changes = 2132017305;
        public static final int empty_folder_edit_mode = 2132017309;
        public static final int folder_and_file_count = 2132017344;
        public static final int folder_and_files_count = 2132017345;
        public static final int folder_count = 2132017346;
        public static final int folders_and_file_count = 2132017347;
        public static final int folders_and_files_count = 2132017348;
        public static final int folders_count = 2132017349;
        public static final int hint_enter_name = 2132017384;
        public static final int move_folder_new_name = 2132017553;
        public static final int subtitle_choose_folder = 2132017870;
        public static final int title_add_note = 2132017883;
        public static final int title_construction_master_pro = 2132017884;
        public static final int title_delete_folder = 2132017885;
        public static final int title_delete_item = 2132017886;
        public static final int title_delete_note = 2132017887;
        public static final int title_discard_changes = 2132017888;
        public static final int title_duplicate = 2132017889;
        public static final int title_duplicate_folder = 2132017890;
        public static final int title_duplicate_note = 2132017891;
        public static final int title_empty_folder = 2132017892;
        public static final int title_enter_link_name = 2132017893;
        public static final int title_enter_url = 2132017894;
        public static final int title_export_all = 2132017895;
        public static final int title_folder_moved = 2132017896;
        public static final int title_folder_moved_lowercase = 2132017897;
        public static final int title_important = 2132017898;
        public static final int title_move = 2132017899;
        public static final int title_move_error = 2132017900;
        public static final int title_move_folder = 2132017901;
        public static final int title_move_note = 2132017902;
        public static final int title_new_note = 2132017903;
        public static final int title_no_results_available = 2132017904;
        public static final int title_note = 2132017905;
        public static final int title_note_moved = 2132017906;
        public static final int title_note_moved_lowercase = 2132017907;
        public static final int title_notes = 2132017908;
        public static final int title_search = 2132017909;
        public static final int title_share = 2132017910;

    }

    public static final class style {
        public static final int ContextMenuTheme = 2132082983;
        public static final int CustomBottomSheetDialogTheme = 2132082984;
        public static final int CustomBottomSheetStyle = 2132082985;
        public static final int Light_PopupMenu = 2132082989;
        public static final int Light_PopupMenu_White = 2132082990;
        public static final int MenuTextStyle = 2132083011;
        public static final int PopupTextAppearance = 2132083027;
        public static final int PostPopupTheme = 2132083028;
        public static final int SpinnerTheme = 2132083139;
        public static final int Theme_Notes_Root = 2132083387;

    }

    public static final class xml {
        public static final int backup_rules = 2132213762;
        public static final int data_extraction_rules = 2132213764;
        public static final int file_paths = 2132213765;

    }
}
