package com.solrano.download;

public final class R {
    public static final class anim {
        /** 透明度动画
         */
        public static final int fade = 0x7f040000;
        /** 保持动画
         */
        public static final int hold = 0x7f040001;
        /** 右侧滑入动画
         */
        public static final int layout_slide_in_right = 0x7f040002;
        /** 右侧滑入动画
         */
        public static final int layout_slide_in_right_overshot = 0x7f040003;
        /** 线性变化插值器
         */
        public static final int linear_interpolator = 0x7f040004;
        /** 菜单进入动画
         */
        public static final int menu_in = 0x7f040005;
        /** 菜单退出动画
         */
        public static final int menu_out = 0x7f040006;
        /** 旋转动画
         */
        public static final int rote = 0x7f040007;
        /** 左滑入效果
         */
        public static final int slide_in_left = 0x7f040008;
        /** 右侧滑入动画
         */
        public static final int slide_in_right = 0x7f040009;
        /** 右侧滑入动画
         */
        public static final int slide_in_right_overshot = 0x7f04000a;
        /** 左滑出动画
         */
        public static final int slide_out_left = 0x7f04000b;
        /** 右侧滑出动画
         */
        public static final int slide_out_right = 0x7f04000c;
        /** zoom enter
         */
        public static final int zoom_enter = 0x7f04000d;
        /** zoom exit
         */
        public static final int zoom_exit = 0x7f04000e;
    }
    public static final class array {
        /** downing的菜单列表
         */
        public static final int downing_dialog_items = 0x7f070000;
        /** downed的菜单列表
         */
        public static final int downed_dialog_items = 0x7f070001;
        /** labs_list_preference
         */
        public static final int choose_labels = 0x7f070002;
        /** text_size_offset
         */
        public static final int entries_text_size_offset_preference=0x7f070003;
        /** entryValues_text_size_offset
         */
        public static final int entryvalues_text_size_offset_preference=0x7f070004;
        /** 图片后缀
         */
        public static final int fileEndingImage=0x7f070005;
        /** 音频后缀
         */
        public static final int fileEndingAudio=0x7f070006;
        /** 安装包后缀
         */
        public static final int fileEndingPackage=0x7f070007;
        /** 网页后缀
         */
        public static final int fileEndingWebText=0x7f070008;
        /** 视频后缀
         */
        public static final int fileEndingVideo=0x7f070009;
    }
    public static final class attr {
        public static final int text = 0x7f010000;
        public static final int textColor = 0x7f010001;
        public static final int textSize = 0x7f010002;
        public static final int src = 0x7f010003;
        public static final int delay = 0x7f010004;
        public static final int stop = 0x7f010005;
        public static final int numStar = 0x7f010006;
        public static final int numLightUp = 0x7f010007;
        public static final int isIndicator = 0x7f010008;
        public static final int textLeft = 0x7f010009;
        public static final int textCenter = 0x7f01000A;
        public static final int textRight = 0x7f01000B;
        public static final int iconLeft = 0x7f01000C;
        public static final int iconRight = 0x7f01000E;
        public static final int iconCenter = 0x7f01000D;
        public static final int bgLeft = 0x7f01000F;
        public static final int bgCenter = 0x7f010010;
        public static final int bgRight = 0x7f010011;
    }
    public static final class color {
        public static final int alpha_00 = 0x7f080000;
        /** 聊天时间的颜色
         */
        public static final int chat_time = 0x7f080003;
        /** 聊天标题用户名的颜色
         */
        public static final int chat_title_user_name = 0x7f080001;
        /** 聊天中用户名的颜色
         */
        public static final int chat_user_name = 0x7f080002;
        /** 聊天中信息的颜色
         */
        public static final int chat_msg = 0x7f080004;
        /** 聊天中签名的颜色
         */
        public static final int chat_sign = 0x7f080005;
        /** 背景白色
         */
        public static final int background = 0x7f080006;
        /** 背景灰色
         */
        public static final int background_gary = 0x7f080008;
        /** 白色
         */
        public static final int white = 0x7f080007;
        public static final int title_bar_c_left = 0x7f080009;
        /** TitleBarC背景色
         */
        public static final int title_bar_c_right = 0x7f08000A;
        /** TitleBarC中间背景色
         */
        public static final int title_bar_c_center = 0x7f08000B;
        /** 分割线
         */
        public static final int line = 0x7f08000C;
        /** 菜单字
         */
        public static final int menu = 0x7f08000D;
        /** 更改城市按钮
         */
        public static final int change_city = 0x7f08000E;
    }
    public static final class drawable {
        public static final int a_bar=0x7f020000;
        public static final int a_next=0x7f020001;
        public static final int a_next_02=0x7f020002;
        public static final int a_next_list=0x7f020003;
        public static final int a_on_01=0x7f020004;
        public static final int a_on_02=0x7f020005;
        public static final int a_on_list=0x7f020006;
        public static final int andfrom_01=0x7f020007;
        public static final int andfrom_02=0x7f020008;
        public static final int arrow=0x7f020009;
        public static final int arrow_a_left=0x7f02000A;
        public static final int arrow_a_right=0x7f02000B;
        public static final int arrow_b_down=0x7f02000C;
        public static final int arrow_b_right=0x7f02000D;
        public static final int arrow_c_down=0x7f02000E;
        public static final int arrow_c_right=0x7f02000F;
        public static final int arrow_circle=0x7f020010;
        public static final int arrow_circle1=0x7f020011;
        public static final int arrow_circle2=0x7f020012;
        public static final int arrow_d_down=0x7f020013;
        public static final int arrow_d_up=0x7f020014;
        public static final int arrow_e_down=0x7f020015;
        public static final int arrow_e_up=0x7f020016;
        public static final int arrow_spinner=0x7f020017;
        public static final int arrow_spinner1=0x7f020018;
        public static final int arrow_spinner2=0x7f020019;
        public static final int background=0x7f02001A;
        public static final int bar_bg1=0x7f02001B;
        public static final int bg13=0x7f02001C;
        public static final int bg5=0x7f02001D;
        public static final int bg_bottom=0x7f02001E;
        public static final int bg_btn=0x7f02001F;
        public static final int bg_button_back=0x7f020020;
        public static final int bg_button_back1=0x7f020021;
        public static final int bg_button_back2=0x7f020022;
        public static final int bg_button_down=0x7f020023;
        public static final int bg_button_e=0x7f020024;
        public static final int bg_button_e1=0x7f020025;
        public static final int bg_button_e2=0x7f020026;
        public static final int bg_button_f1=0x7f020027;
        public static final int bg_button_h=0x7f020028;
        public static final int bg_button_h1=0x7f020029;
        public static final int bg_button_h2=0x7f02002A;
        public static final int bg_button_h3=0x7f02002B;
        public static final int bg_button_i=0x7f02002C;
        public static final int bg_button_i1=0x7f02002D;
        public static final int bg_button_i2=0x7f02002E;
        public static final int bg_button_j=0x7f02002F;
        public static final int bg_button_j1=0x7f020030;
        public static final int bg_button_j2=0x7f020031;
        public static final int bg_button_k=0x7f020032;
        public static final int bg_button_k1=0x7f020033;
        public static final int bg_button_k2=0x7f020034;
        public static final int bg_button_l=0x7f020035;
        public static final int bg_button_l1=0x7f020036;
        public static final int bg_button_l2=0x7f020037;
        public static final int bg_button_m=0x7f020038;
        public static final int bg_button_m1=0x7f020039;
        public static final int bg_button_m2=0x7f02003A;
        public static final int bg_button_n=0x7f02003B;
        public static final int bg_button_n1=0x7f02003C;
        public static final int bg_button_n2=0x7f02003D;
        public static final int bg_button_p=0x7f02003E;
        public static final int bg_button_p1=0x7f02003F;
        public static final int bg_button_p2=0x7f020040;
        public static final int bg_child_selected=0x7f020041;
        public static final int bg_group_dl_a1=0x7f020042;
        public static final int bg_group_dl_a2=0x7f020043;
        public static final int bg_img_ad=0x7f020044;
        public static final int bg_input=0x7f020045;
        public static final int bg_item_transparent=0x7f020046;
        public static final int bg_linear_popup=0x7f020047;
        public static final int bg_listitem_selector=0x7f020048;
        public static final int bg_more=0x7f020049;
        public static final int bg_scebar=0x7f02004A;
        public static final int bg_sel_01=0x7f02004B;
        public static final int bg_si=0x7f02004C;
        public static final int bg_titlebar=0x7f02004D;
        public static final int bg_top=0x7f02004E;
        public static final int bi_save=0x7f02004F;
        public static final int bi_share=0x7f020050;
        public static final int bl_button_h=0x7f020051;
        public static final int bl_button_h1=0x7f020052;
        public static final int bl_button_h2=0x7f020053;
        public static final int blackground=0x7f020054;
        public static final int blackground2=0x7f020055;
        public static final int box=0x7f020056;
        public static final int box2=0x7f020057;
        public static final int box3=0x7f020058;
        public static final int btn_c_face=0x7f020059;
        public static final int btn_c_face1=0x7f02005A;
        public static final int btn_c_face2=0x7f02005B;
        public static final int btn_c_release=0x7f02005C;
        public static final int btn_c_release1=0x7f02005D;
        public static final int btn_c_release2=0x7f02005E;
        public static final int btn_c_uploading=0x7f02005F;
        public static final int btn_c_uploading1=0x7f020060;
        public static final int btn_c_uploading2=0x7f020061;
        public static final int btn_check=0x7f020062;
        public static final int btn_check_off=0x7f020063;
        public static final int btn_check_off_pressed=0x7f020064;
        public static final int btn_check_on=0x7f020065;
        public static final int btn_check_on_pressed=0x7f020066;
        public static final int btn_choose=0x7f020067;
        public static final int btn_choose1=0x7f020068;
        public static final int btn_choose2=0x7f020069;
        public static final int btn_close=0x7f02006A;
        public static final int btn_close1=0x7f02006B;
        public static final int btn_close2=0x7f02006C;
        public static final int btn_d_face=0x7f02006D;
        public static final int btn_d_face1=0x7f02006E;
        public static final int btn_d_face2=0x7f02006F;
        public static final int btn_d_release=0x7f020070;
        public static final int btn_d_release1=0x7f020071;
        public static final int btn_d_release2=0x7f020072;
        public static final int btn_letter1=0x7f020073;
        public static final int btn_letter2=0x7f020074;
        public static final int btn_more_selected=0x7f020075;
        public static final int btn_more_selector=0x7f020076;
        public static final int btn_more_unselected=0x7f020077;
        public static final int camera=0x7f020078;
        public static final int camera1=0x7f020079;
        public static final int camera2=0x7f02007A;
        public static final int camera_gray=0x7f02007B;
        public static final int ci_audio=0x7f02007C;
        public static final int ci_picture=0x7f02007D;
        public static final int ci_text=0x7f02007E;
        public static final int collect_01=0x7f02007F;
        public static final int collect_02=0x7f020080;
        public static final int collect_btn=0x7f020081;
        public static final int custom_dialog_icon=0x7f020082;
        public static final int del_bottom=0x7f020083;
        public static final int del_btn1=0x7f020084;
        public static final int del_button_03=0x7f020085;
        public static final int del_button_04=0x7f020086;
        public static final int divide=0x7f020087;
        public static final int divider_line=0x7f020088;
        public static final int doc=0x7f020089;
        public static final int doc_01=0x7f02008A;
        public static final int doc_02=0x7f02008B;
        public static final int doc_blue=0x7f02008C;
        public static final int doc_gray=0x7f02008D;
        public static final int down4=0x7f02008E;
        public static final int down_error=0x7f02008F;
        public static final int down_finish=0x7f020090;
        public static final int down_ing=0x7f020091;
        public static final int down_stop=0x7f020092;
        public static final int download_ing=0x7f020093;
        public static final int download_ok=0x7f020094;
        public static final int download_ok1=0x7f020095;
        public static final int exchange_btn=0x7f020096;
        public static final int f_1=0x7f020097;
        public static final int f_10=0x7f020098;
        public static final int f_11=0x7f020099;
        public static final int f_12=0x7f02009A;
        public static final int f_13=0x7f02009B;
        public static final int f_14=0x7f02009C;
        public static final int f_15=0x7f02009D;
        public static final int f_16=0x7f02009E;
        public static final int f_17=0x7f02009F;
        public static final int f_18=0x7f0200A0;
        public static final int f_19=0x7f0200A1;
        public static final int f_2=0x7f0200A2;
        public static final int f_20=0x7f0200A3;
        public static final int f_21=0x7f0200A4;
        public static final int f_22=0x7f0200A5;
        public static final int f_23=0x7f0200A6;
        public static final int f_24=0x7f0200A7;
        public static final int f_25=0x7f0200A8;
        public static final int f_26=0x7f0200A9;
        public static final int f_27=0x7f0200AA;
        public static final int f_28=0x7f0200AB;
        public static final int f_29=0x7f0200AC;
        public static final int f_3=0x7f0200AD;
        public static final int f_30=0x7f0200AE;
        public static final int f_31=0x7f0200AF;
        public static final int f_32=0x7f0200B0;
        public static final int f_4=0x7f0200B1;
        public static final int f_5=0x7f0200B2;
        public static final int f_6=0x7f0200B3;
        public static final int f_7=0x7f0200B4;
        public static final int f_8=0x7f0200B5;
        public static final int f_9=0x7f0200B6;
        public static final int folder=0x7f0200B7;
        public static final int g_bar=0x7f0200B8;
        public static final int gou=0x7f0200B9;
        public static final int head_bg1=0x7f0200BA;
        public static final int head_default=0x7f0200BB;
        public static final int history=0x7f0200BC;
        public static final int i_end=0x7f0200BD;
        public static final int i_start=0x7f0200BE;
        public static final int ic_launcher=0x7f0200BF;
        public static final int ico=0x7f0200C0;
        public static final int icon=0x7f0200C1;
        public static final int icon_01=0x7f0200C2;
        public static final int icon_02=0x7f0200C3;
        public static final int icon_03=0x7f0200C4;
        public static final int icon_04=0x7f0200C5;
        public static final int icon_home=0x7f0200C6;
        public static final int img_zoom_down=0x7f0200C7;
        public static final int img_zoom_down1=0x7f0200C8;
        public static final int img_zoom_down2=0x7f0200C9;
        public static final int img_zoom_up=0x7f0200CA;
        public static final int img_zoom_up1=0x7f0200CB;
        public static final int img_zoom_up2=0x7f0200CC;
        public static final int in_btn_back=0x7f0200CD;
        public static final int in_btn_back2=0x7f0200CE;
        public static final int in_btn_back3=0x7f0200CF;
        public static final int in_btn_pen=0x7f0200D0;
        public static final int in_btn_refresh=0x7f0200D1;
        public static final int in_btn_refresh2=0x7f0200D2;
        public static final int info=0x7f0200D3;
        public static final int info1=0x7f0200D4;
        public static final int info2=0x7f0200D5;
        public static final int launch_bg=0x7f0200D6;
        public static final int line_vertical=0x7f0200D7;
        public static final int list_close=0x7f0200D8;
        public static final int list_open=0x7f0200D9;
        public static final int logo=0x7f0200DA;
        public static final int logo2=0x7f0200DB;
        public static final int logo3=0x7f0200DC;
        public static final int m_about=0x7f0200DD;
        public static final int m_ccount=0x7f0200DE;
        public static final int m_clear=0x7f0200DF;
        public static final int m_collect=0x7f0200E0;
        public static final int m_download=0x7f0200E1;
        public static final int m_exit=0x7f0200E2;
        public static final int m_feedback=0x7f0200E3;
        public static final int m_helf=0x7f0200E4;
        public static final int m_history=0x7f0200E5;
        public static final int m_home=0x7f0200E6;
        public static final int m_map=0x7f0200E7;
        public static final int m_more=0x7f0200E8;
        public static final int m_quit=0x7f0200E9;
        public static final int m_set=0x7f0200EA;
        public static final int more=0x7f0200EB;
        public static final int more_go=0x7f0200EC;
        public static final int more_listitem_selector=0x7f0200ED;
        public static final int more_opinion=0x7f0200EE;
        public static final int more_software=0x7f0200EF;
        public static final int more_upgrade=0x7f0200F0;
        public static final int nologo=0x7f0200F1;
        public static final int nologo2=0x7f0200F2;
        public static final int pic_default=0x7f0200F3;
        public static final int pic_error=0x7f0200F4;
        public static final int pic_loading=0x7f0200F5;
        public static final int points_gray=0x7f0200F6;
        public static final int progressbar=0x7f0200F7;
        public static final int progressbar2=0x7f0200F8;
        public static final int progressbar3=0x7f0200F9;
        public static final int propose_button=0x7f0200FA;
        public static final int propose_button1=0x7f0200FB;
        public static final int propose_button2=0x7f0200FC;
        public static final int rating_a_select=0x7f0200FD;
        public static final int rating_a_unselect=0x7f0200FE;
        public static final int rating_bar_a=0x7f0200FF;
        public static final int reward=0x7f020100;
        public static final int reward1=0x7f020101;
        public static final int reward2=0x7f020102;
        public static final int round=0x7f020103;
        public static final int round_1=0x7f020104;
        public static final int round_2=0x7f020105;
        public static final int s_alarm=0x7f020106;
        public static final int s_bg_button=0x7f020107;
        public static final int s_bg_button1=0x7f020108;
        public static final int search_b=0x7f020109;
        public static final int search_b1=0x7f02010A;
        public static final int search_b2=0x7f02010B;
        public static final int search_box2=0x7f02010C;
        public static final int search_ebox_pic=0x7f02010D;
        public static final int searchbox=0x7f02010E;
        public static final int searchbtn_01=0x7f02010F;
        public static final int select_city_01=0x7f020110;
        public static final int select_city_02=0x7f020111;
        public static final int select_radio_btn=0x7f020112;
        public static final int shape=0x7f020113;
        public static final int shape_bg1=0x7f020114;
        public static final int shape_half_write_bg=0x7f020115;
        public static final int shape_write_bg=0x7f020116;
        public static final int si_goon=0x7f020117;
        public static final int si_pause=0x7f020118;
        public static final int si_sort=0x7f020119;
        public static final int si_sort1=0x7f02011A;
        public static final int si_sort2=0x7f02011B;
        public static final int si_switch=0x7f02011C;
        public static final int start=0x7f02011D;
        public static final int t_down_selector=0x7f02011E;
        public static final int title_back=0x7f02011F;
        public static final int transblock=0x7f020120;
        public static final int transfer_btn=0x7f020121;
        public static final int transferbtn_01=0x7f020122;
        public static final int transferbtn_02=0x7f020123;
        public static final int type_title_btn1=0x7f020124;
        public static final int type_title_button=0x7f020125;
        public static final int upload=0x7f020126;
        public static final int upload_gray=0x7f020127;
        public static final int waiting=0x7f020128;
        public static final int write_reply=0x7f020129;
    }
    public static final class id {
        /** show内容的主控
         */
        public static final int main=0x7f0b0000;
        /** 广告处ImageView
         */
        public static final int ad_pic_iv=0x7f0b000A;
        /** 广告处的ImageView
         */
        public static final int ad_close_iv=0x7f0b000B;
        public static final int more=0x7f0b0001;
        /** 自动更新按钮接口
         */
        public static final int checkupdate=0x7f0b0003;
        /**反馈意见按钮接口 */
        public static final int feedback=0x7f0b0004;
        /** 意见反馈TextView接口
         */
        public static final int text_info=0x7f0b0005;
        public static final int divider=0x7f0b0002;
        @SuppressWarnings("javadoc")
        public static final int proposal_edittext=0x7f0b0007;
        public static final int titlebarc=0x7f0b0006;
        /** 意见反馈TextView接口
         */
        public static final int proposal_text=0x7f0b0008;
        public static final int inputcom_edittext = 0x7f0b003A;
        public static final int inputcom_camera_iv = 0x7f0b003D;
        /** 输入控件光盘图片脸
         */
        public static final int inputcom_upload_iv = 0x7f0b003E;
        /** 输入控件光盘奖励脸
         */
        public static final int inputcom_reward_iv = 0x7f0b003F;
        /** 输入控件光盘附加脸
         */
        public static final int inputcom_info_iv = 0x7f0b0040;
        /** 输入控件光盘发送脸
         */
        public static final int inputcom_send_b = 0x7f0b0041;
        /** 输入控件光盘脸Flipper
         */
        public static final int inputcom_face_fliper = 0x7f0b0042;
        /** 输入控件光盘临时脸
         */
        public static final int inputcom_tmp_tv = 0x7f0b0044;
        /** 输入控件光盘附加脸
         */
        public static final int linearlayout_addin = 0x7f0b003B;
        public static final int item5_image = 0x7f0b004C;
        public static final int item5_button = 0x7f0b004D;
        public static final int item5_progressBar = 0x7f0b002C;
        public static final int item5_title = 0x7f0b004E;


        /** item类型标志
         */
        public static final int item5_info1=0x7f0b004F;
        /** item类型标志
         */
        public static final int item5_info2=0x7f0b0050;
        /** 更改city控件
         */
        public static final int city_tv=0x7f0b002D;
        /** 省份简称简称
         */
        public static final int province_tv=0x7f0b002F;
        /** 线路编号
         */
        public static final int line_tv=0x7f0b0025;
        /** gps小图片
         */
        public static final int gps_image=0x7f0b002E;
        /** dropImage小图片
         */
        public static final int drop_image=0x7f0b0030;
        /** expand与collapse用的组合控件
         */
        public static final int expandablelistview=0x7f0b0027;

        /** 设置edittext类表
         */
        public static final int edittext_a_background=0x7f0b0028;
        /** 设置edittext类表
         */
        public static final int edittext_a_title=0x7f0b0029;
        /** 设置edittext类表
         */
        public static final int edittext_a_edittext=0x7f0b002A;
        /** 设置edittext类表
         */
        public static final int edittext_a_action=0x7f0b002B;

        /** item4中的LinearLayout
         */
        public static final int item4_LinearLayout1=0x7f0b0046;
        /** item4中的图片
         */
        public static final int item4_imageView1=0x7f0b0045;
        /** item4中的左TextView
         */
        public static final int item4_TextView11=0x7f0b0047;
        /** item4中的右TextView
         */
        public static final int item4_TextView12=0x7f0b0048;
        /** item4中的第二级LinearLayout
         */
        public static final int item4_LinearLayout2=0x7f0b0049;
        /** 第二级Button
         */
        public static final int item4_Button21=0x7f0b004A;
        /** 第二级TextView
         */
        public static final int item4_TextView22=0x7f0b004B;

        /** IconWithTips的MainView
         */
        public static final int icon_with_main_tv=0x7f0b0031;
        public static final int icon_with_tipstip0_ll=0x7f0b0032;
        public static final int icon_with_tipstip0_tv=0x7f0b0033;
        public static final int icon_with_tipstip1_ll=0x7f0b0034;
        public static final int icon_with_tipstip1_tv=0x7f0b0035;
        public static final int icon_with_tipstip2_ll=0x7f0b0036;
        public static final int icon_with_tipstip2_tv=0x7f0b0037;
        public static final int icon_with_tipstip3_ll=0x7f0b0038;
        public static final int icon_with_tipstip3_tv=0x7f0b0039;


        public static final int frameLayout1=0x7f0b0009;
        public static final int count_tv=0x7f0b0026;
        public static final int collect_info=0x7f0b000C;
        public static final int LinearLayout1=0x7f0b006A;
        public static final int type_tv=0x7f0b000D;
        public static final int collect_tv=0x7f0b000E;
        /** 使用通用内容的LinearLayout
         */
        public static final int content_linear=0x7f0b000F;
        /** CustomDialog的TitleBar
         */
        public static final int custom_dialog_title_layout=0x7f0b0010;
        public static final int custom_dialog_icon=0x7f0b0011;
        public static final int custom_dialog_title=0x7f0b0012;
        /** CustomDialog的内容布局
         */
        public static final int custom_dialog_content_layout=0x7f0b0013;
        /** CustomDialog的文本
         */
        public static final int custom_dialog_msg=0x7f0b0014;
        /** CustomDialog的InputLinearLayout
         */
        public static final int custom_dialog_input1_linear=0x7f0b0015;
        /** CustomDialog的InputTitle
         */
        public static final int custom_dialog_input1_title=0x7f0b0016;
        /** CustomDialog的Input
         */
        public static final int custom_dialog_input1=0x7f0b0017;
        /** CustomDialog的InputMore
         */
        public static final int custom_dialog_input1_more=0x7f0b0018;
        /** CustomDialog的InputLinearLayout
         */
        public static final int custom_dialog_input2_linear=0x7f0b0019;
        /** CustomDialog的InputTitle
         */
        public static final int custom_dialog_input2_title=0x7f0b001A;
        /** CustomDialog的Input
         */
        public static final int custom_dialog_input2=0x7f0b001B;
        /** CustomDialog的InputMore
         */
        public static final int custom_dialog_input2_more=0x7f0b001C;
        /** CustomDialog的选择框
         */
        public static final int custom_dialog_check=0x7f0b001D;
        /** CustomDialog的展开按钮
         */
        public static final int custom_dialog_expand=0x7f0b001F;
        /** CustomDialog的列表
         */
        public static final int custom_dialog_listview=0x7f0b001E;
        /** CustomDialog的确定按钮
         */
        public static final int custom_dialog_ok=0x7f0b0020;
        /** CustomDialog的取消按钮
         */
        public static final int custom_dialog_cancel=0x7f0b0021;
        /** down_item_text1
         */
        public static final int down_item_text1=0x7f0b0022;
        /** down_item_text2
         */
        public static final int down_item_text2=0x7f0b0023;
        /** 下载条组合控件
         */
        public static final int download_bar=0x7f0b0024;
        public static final int result=0x7f0b0089;
        /** 搜索条组合控件
         */
        public static final int searchbar_search_ll=0x7f0b008A;
        /** 搜索条组合控件
         */
        public static final int searchbar_search_type=0x7f0b008B;
        /** 搜索条组合控件
         */
        public static final int searchbar_search_keyword=0x7f0b008C;
        /** 搜索条组合控件
         */
        public static final int searchbar_start_search=0x7f0b008D;
        /** 搜索框
         */
        public static final int search_et=0x7f0b008E;
        public static final int search_list=0x7f0b008F;
        public static final int city_list=0x7f0b0090;
        public static final int select_dialog_expand=0x7f0b0091;
        /** StationName
         */
        public static final int station_name=0x7f0b0092;
        /** 起始站
         */
        public static final int start_ll=0x7f0b0094;
        public static final int radioButton=0x7f0b0093;
        public static final int start_station=0x7f0b0095;

        public static final int end_ll=0x7f0b0096;
        public static final int end_station=0x7f0b0097;
        public static final int start_et=0x7f0b007E;
        public static final int end_et=0x7f0b007F;
        public static final int line_et=0x7f0b0081;
        public static final int station_et=0x7f0b0083;
        public static final int change_search=0x7f0b007C;
        public static final int change_btn=0x7f0b007D;
        public static final int inputcom_face_iv=0x7f0b003C;
        public static final int inputcom_layout=0x7f0b0043;
        public static final int search_btn1=0x7f0b0080;
        public static final int search_btn2=0x7f0b0082;
        public static final int search_btn3=0x7f0b0084;
        /** station_tv
         */
        public static final int station_tv=0x7f0b007A;
        public static final int listview=0x7f0b007B;

        public static final int linear_popup_arrow_a=0x7f0b0077;
        public static final int linear_popup_main=0x7f0b0078;
        public static final int linear_popup_arrow_b=0x7f0b0079;

        /** main_flipper
         */
        public static final int main_flipper=0x7f0b006F;
        /** main_launch_rl
         */
        public static final int main_launch_rl=0x7f0b0070;
        /** main_launch_iv
         */
        public static final int main_launch_iv=0x7f0b0071;
        /** main_icon_iv
         */
        public static final int main_icon_iv=0x7f0b0072;
        /** main_info_tv
         */
        public static final int main_info_tv=0x7f0b0073;
        /** main_frame_ll
         */
        public static final int main_frame_ll=0x7f0b0074;
        /** route_tv
         */
        public static final int route_tv=0x7f0b0075;
        /** money_tv
         */
        public static final int money_tv=0x7f0b0076;
        public static final int isbIconIv=0x7f0b0065;
        public static final int isbNameTv=0x7f0b0067;
        public static final int linearLayout3=0x7f0b0066;
        public static final int isbLoadCountTv=0x7f0b0069;
        public static final int linearLayout2=0x7f0b0068;
        public static final int isbRatingBarA=0x7f0b006B;
        public static final int isbSorceAwardTv=0x7f0b006C;
        public static final int isbChargeTv=0x7f0b006D;
        public static final int isbSizeTv=0x7f0b006E;
        public static final int ratingbar=0x7f0b0088;
        public static final int webimg_gallery_item_iv=0x7f0b00B3;
        public static final int webimg_gallery_item_tv=0x7f0b00B4;
        /** SimpleWebView中包含WebView的布局
         */
        public static final int simple_webview_webview_layout=0x7f0b0098;
        /** SimpleWebView中的WebView
         */
        public static final int simple_webview_webview=0x7f0b009A;
        /** loading网页的loading控件
         */
        public static final int simple_webview_progress=0x7f0b0099;
        public static final int slidingDrawerHandle=0x7f0b009B;
        public static final int slidingDrawer=0x7f0b009C;
        public static final int slidingDrawerContent=0x7f0b009D;
        public static final int btn_ll=0x7f0b009F;
        public static final int collect_btn=0x7f0b009E;
        /** 详情中的线路站点的内容
         */
        public static final int stations_list=0x7f0b00A0;

        @SuppressWarnings("javadoc")//自定义TitleBar中的LL
        public static final int titlebar_c_ll=0x7f0b00A1;
        @SuppressWarnings("javadoc")//自定义TitleBar中的LL
        public static final int titlebar_c_l_ll=0x7f0b00A2;
        @SuppressWarnings("javadoc")//自定义TitleBar中的CenterLL
        public static final int titlebar_c_center_ll=0x7f0b00A4;
        public static final int titlebar_c_info=0x7f0b00A5;
        @SuppressWarnings("javadoc")//自定义TitleBar中的R
        public static final int titlebar_c_r_fl=0x7f0b00A6;
        @SuppressWarnings("javadoc")//自定义TitleBar中的R之A
        public static final int titlebar_c_a=0x7f0b00A3;
        @SuppressWarnings("javadoc")//自定义TitleBar中的R之B
        public static final int titlebar_c_b=0x7f0b00A7;
        @SuppressWarnings("javadoc")//自定义TitleBar中的Param
        public static final int titlebar_c_p=0x7f0b00A8;
        @SuppressWarnings("javadoc")//主布局
        public static final int main_frame=0x7f0b00AA;
        @SuppressWarnings("javadoc")//ViewFlipper
        public static final int viewflipper=0x7f0b00AB;
        @SuppressWarnings("javadoc")//Hided_controler
        public static final int hided_controler=0x7f0b00AC;
        @SuppressWarnings("javadoc")//Hided_controler_lc
        public static final int hided_controler_lc=0x7f0b00AD;
        @SuppressWarnings("javadoc")//主布局
        public static final int main_base=0x7f0b00A9;
        @SuppressWarnings("javadoc")//TopicShowBottomCall
        public static final int topic_show_bottom=0x7f0b00AE;
        /** 起点
         */
        public static final int start_tv=0x7f0b00AF;
        /** 终点
         */
        public static final int end_tv=0x7f0b00B0;
        /** 详情
         */
        public static final int info_tv=0x7f0b00B2;
        /** listView
         */
        public static final int transfer_info_lv=0x7f0b00B1;
        public static final int inner = 0x7f0b0087;
        public static final int innerView = 0x7f0b0064;
        public static final int item_hint_more_ll = 0x7f0b0057;
        public static final int item_hint_more_icon = 0x7f0b0058;
        public static final int item_hint_more_info = 0x7f0b0059;
        public static final int item_hint_more_infob = 0x7f0b005A;
        public static final int item_hint_more_iconb = 0x7f0b005B;
        public static final int itemCopyStrDownB = 0x7f0b0054;
        public static final int itemCopyStrTitleL1 = 0x7f0b0051;
        public static final int itemCopyStrTitleTv = 0x7f0b0052;
        /** 第二级网站
         */
        public static final int itemCopyStrTitleTvL2= 0x7f0b0055;
        /** 网站
         */
        public static final int itemCopyStrContentTv= 0x7f0b0056;
        public static final int itemCopyStrCopyB = 0x7f0b0053;

        public static final int itemHintMore2LL = 0x7f0b005C;
        public static final int itemHintMore2Icon = 0x7f0b005D;
        public static final int itemHintMore2Info = 0x7f0b005E;
        public static final int itemHintMore2Infob = 0x7f0b005F;
        public static final int itemHintMore2Infoc = 0x7f0b0061;
        public static final int itemHintMore2IconbLL = 0x7f0b0060;
        public static final int itemHintMore2Iconb = 0x7f0b0062;
        public static final int itemtext = 0x7f0b0063;
        public static final int ItemImage = 0x7f0b0085;
        public static final int ItemText = 0x7f0b0086;

    }
    public static final class layout {
        /** 更多Activity布局
         */
        public static final int act_more=0x7f030000;
        /** 意见反馈Activity布局
         */
        public static final int act_proposal=0x7f030001;
        public static final int ad_bar=0x7f030002;
        public static final int collect_info=0x7f030003;
        public static final int collect_item=0x7f030004;
        /** 使用通用内容的LinearLayout
         */
        public static final int content_linear=0x7f030005;
        /** CustomDialog
         */
        public static final int custom_dialog=0x7f030006;
        /** CustomNotify
         */
        public static final int custom_notify = 0x7f030007;
        public static final int direct_result_item = 0x7f030008;
        /** downloadmanager
         */
        public static final int downloadmanager = 0x7f030009;
        /** edittext_a
         */
        public static final int edittext_a=0x7f03000A;
        /** 空view
         */
        public static final int empty_view=0x7f03000B;
        /** ExChildItem
         */
        public static final int exchild_item=0x7f03000C;
        /** ExGroupytem
         */
        public static final int exgroup_item=0x7f03000D;
        /** IconWithTips
         */
        public static final int icon_with_tips=0x7f03000E;
        /** 评论输入控件
         */
        public static final int inputcom_b=0x7f03000F;
        /** 下载输入控件
         */
        public static final int inputcom_d=0x7f030010;
        /** Download_item
         */
        public static final int item4 = 0x7f030011;
        /** Download_item
         */
        public static final int item5 = 0x7f030012;
        public static final int line_item = 0x7f030019;
        /** CopyItem
         */
        public static final int item_copy_str = 0x7f030013;
        /** HINT VIEW
         */
        public static final int item_hint_more = 0x7f030014;
        /** HINT VIEW
         */
        public static final int item_hint_more2 = 0x7f030015;
        /**  字母筛选条目
         */
        public static final int item_letter = 0x7f030016;
        /**  软件让您更轻松-简介
         */
        public static final int item_soft_brief = 0x7f030017;
        public static final int launch = 0x7f030018;
        public static final int linear_popup = 0x7f03001A;
        public static final int linearlayout_addin = 0x7f03001B;
        public static final int list_item = 0x7f03001C;
        /** listview布局
         */
        public static final int listview = 0x7f03001D;
        /** 主界面
         */
        public static final int main = 0x7f03001E;
        /** MainItem
         */
        public static final int mainitem = 0x7f03001F;
        /** result_list布局
         */
        public static final int result_list = 0x7f030021;
        /** 搜索item
         */
        public static final int search_item = 0x7f030022;
        /** 搜索条布局
         */
        public static final int searchbar=0x7f030023;

        public static final int rating_bar_a = 0x7f030020;
        /** 选择城市
         */
        public static final int select_city=0x7f030024;
        public static final int select_dialog=0x7f030025;
        /** 选择城市的Item
         */
        public static final int select_item=0x7f030026;
        /** 选择站点
         */
        public static final int select_station=0x7f030027;
        /**  SimpleWebView
         */
        public static final int simple_webview=0x7f030028;
        public static final int sliding_drawer=0x7f030029;
        /** 启动容器
         */
        public static final int start=0x7f03002A;
        /** StationResult
         */
        public static final int station_result=0x7f03002B;
        /** 站点路线
         */
        public static final int station_route=0x7f03002C;
        public static final int topics_show2=0x7f03002E;
        public static final int titlebar_c=0x7f03002D;
        /** ImageAdapter
         */
        public static final int webimg_gallery_item=0x7f030033;
        /** 线路信息
         */
        public static final int transfer_info=0x7f03002F;
        public static final int transfer_result_item=0x7f030030;
        public static final int transfer_route_info=0x7f030031;
        public static final int transfer_route_item=0x7f030032;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int up_one_level=0x7f090001;
        public static final int current_dir=0x7f090002;
        public static final int night_modle=0x7f090003;
        public static final int night_modle_detail=0x7f090004;
        public static final int text_size_setting=0x7f090005;
        public static final int text_size_setting_detail=0x7f090006;
        public static final int download_manager=0x7f090021;
        public static final int download_finish=0x7f090022;
        public static final int setting=0x7f090008;
        public static final int download_save_path_setting=0x7f090007;
        public static final int default_value_text_size_offset=0x7f090009;
        /** 网页加载完成前将图片停掉
         */
        public static final int stop_load_imgs=0x7f09000A;
        public static final int restart_load_img=0x7f09000B;
        /** 开始发帖，告诉用户
         */
        public static final int sending_topic=0x7f09000C;
        /** 暂停补传
         */
        public static final int send_topic_pause=0x7f09000D;
        /** 补传失败提示
         */
        public static final int sending_topic_notifi=0x7f09000E;
        /** 不可选择没有后缀名的文件
         */
        public static final int cannot_select_no_suffix=0x7f09000F;
        /** 请稍后
         */
        public static final int please_wait=0x7f090010;
        public static final int auto_loadmore=0x7f090011;
        public static final int auto_loadmore_detail=0x7f090012;
        /** 清理缓存完成
         */
        public static final int clear_cache_done=0x7f090013;;
        /** 是否开启检测分享登录提示框
         */
        public static final int login_share= 0x7f090014;
        /** 检测分享登入
         */
        public static final int login_solrano=0x7f090015;
        public static final int from_renren=0x7f090016;
        public static final int from_sina_weibo=0x7f090017;
        public static final int from_qzone=0x7f090018;
        public static final int from_kaixin=0x7f090019;
        public static final int save=0x7f09001A;
        public static final int share=0x7f09001B;
        public static final int back=0x7f09001C;
        public static final int confirm=0x7f09001D;
        public static final int cancel=0x7f09001E;
        public static final int exit=0x7f09001F;
        public static final int prompt=0x7f090020;
        public static final int download=0x7f090024;
        public static final int free=0x7f090023;
        public static final int charge=0x7f090025;
        public static final int suffix_load=0x7f090026;
        public static final int hot_load=0x7f090027;
        public static final int top_load=0x7f090028;
        public static final int sorce_award=0x7f090029;
        public static final int go_download_manage=0x7f09002A;
        /** Hello World，Activity
         */
        public static final int hello=0x7f09002B;
    }
    public static final class xml{
        /** 设置界面的布局
         */
        public static final int preferences=0x7f050000;
    }
    public static final class raw {
        public static final int cnbuscity=0x7f060000;
    }
    public static final class style {
        public static final int group_manage_text_style=0x7f0a0001;
        /** Group当前位置标题
         */
        public static final int title_text_style=0x7f0a0000;
        public static final int text_on_button = 0x7f0a0002;
        public static final int activityTitlebar = 0x7f0a0004;
        public static final int dialog = 0x7f0a0005;
        public static final int CustomWindowTitleBackground = 0x7f0a0003;
        public static final int cousom_dialog = 0x7f0a0006;
        public static final int MyCheckBox = 0x7f0a0007;
        public static final int comtbar_style = 0x7f0a0008;
        public static final int download_dialgo = 0x7f0a0009;
        public static final int myradiobox = 0x7f0a000d;
        public static final int ratingBarA = 0x7f0a000b;
        public static final int Theme_CustomDialog = 0x7f0a000a;
        public static final int Theme_Translucent = 0x7f0a000c;
    }
    public static final class styleable {
        public static final int CustomView_android_textSize=0;
        public static final int CustomView_android_textColor=0x00000001;
        public static final int CustomView_android_background=0x00000002;
        public static final int CustomView_android_text=0x00000003;
        public static final int[] CustomView = {android.R.attr.textSize,android.R.attr.textColor,android.R.attr.background,android.R.attr.text};
        public static final int LabelView_text = 0;
        public static final int LabelView_textColor = 1;
        public static final int LabelView_textSize = 2;
        public static final int[] LabelView = {attr.text,attr.textColor,attr.textSize};
        public static final int gifView_src = 0;
        public static final int gifView_delay = 1;
        public static final int gifView_stop = 2;
        public static final int[] gifView = {attr.src,attr.delay,attr.stop};
        public static final int RatingBarA_numStar = 0;
        public static final int RatingBarA_numLightUp = 1;
        public static final int RatingBarA_isIndicator = 2;
        public static final int[] RatingBarA = {attr.numStar,attr.numLightUp,attr.isIndicator};
        public static final int[] TogglePrefAttrs = {android.R.attr.preferenceLayoutChild};
        public static final int TogglePrefAttrs_android_preferenceLayoutChild = 0;
        public static final int TitleBarC_textLeft = 0;
        public static final int TitleBarC_textCenter = 1;
        public static final int TitleBarC_textRight = 2;
        public static final int TitleBarC_iconLeft = 3;
        public static final int TitleBarC_iconCenter = 4;
        public static final int TitleBarC_iconRight = 5;
        public static final int TitleBarC_bgLeft = 6;
        public static final int TitleBarC_bgRight = 8;
        public static final int TitleBarC_bgCenter = 7;
        public static final int[] TitleBarC = {attr.textLeft,attr.textCenter,attr.textRight,attr.iconLeft,attr.iconCenter,attr.iconRight,attr.bgLeft,attr.bgCenter,attr.bgRight};
        public static final int[] Gallery1 = { android.R.attr.galleryItemBackground };
        public static final int Gallery1_android_galleryItemBackground = 0;
    }
}
