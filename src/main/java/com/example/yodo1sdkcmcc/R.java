package com.example.yodo1sdkcmcc;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class string {
        public static final int g_class_name=0x7f050000;
    }
    public static final class raw {
        public static final int opening_sound=0x7f040001;
        public static final int drateno_4_game_basic_config_121=0x7f040002;
        public static final int drateno_4_game_basic_config_155=0x7f040003;
        public static final int drateno_4_game_basic_config_baidu=0x7f040004;
        public static final int drateno_4_game_basic_config_cmcc=0x7f040005;
        public static final int drateno_4_game_basic_config_sxsd=0x7f040006;
        public static final int drateno_4_game_basic_config_unicom=0x7f040007;
        public static final int drateno_4_game_command_155=0x7f040008;
        public static final int drateno_4_game_common_config=0x7f04000a;
        public static final int drateno_4_game_community_config_baidu=0x7f04000b;
        public static final int yodo1_4_game_pay_config_121_cmcc=0x7f04000c;
        public static final int yodo1_4_game_pay_config_121_cmmm=0x7f04000d;
        public static final int yodo1_4_game_pay_config_121_telecom=0x7f04000e;
        public static final int yodo1_4_game_pay_config_121_unicom=0x7f04000f;
        public static final int drateno_4_game_pay_config_155=0x7f040010;
        public static final int yodo1_4_game_pay_config_155_cmcc=0x7f040011;
        public static final int yodo1_4_game_pay_config_155_unicom=0x7f040012;
        public static final int drateno_4_game_pay_config_baidu=0x7f040013;
        public static final int drateno_4_game_pay_config_cmcc=0x7f040014;
        public static final int drateno_4_game_pay_config_sxsd_cmcc=0x7f040015;
        public static final int drateno_4_game_pay_config_sxsd_unicom=0x7f040016;
    }
    public static final class drawable {
        public static final int g_logo_cmcc=0x7f020071;
        public static final int gc_animation_and=0x7f020074;
        public static final int gc_animation_cmcc=0x7f020075;
        public static final int gc_animation_game=0x7f020076;
        public static final int gc_center_help=0x7f02008b;
        public static final int gc_center_recharge=0x7f02008c;
        public static final int gc_center_safely=0x7f02008d;
        public static final int gc_contract_press=0x7f020090;
        public static final int gc_edit_del=0x7f020093;
        public static final int gc_gamehall=0x7f020097;
        public static final int gc_icon_extend=0x7f02009f;
        public static final int gc_icon_shrink=0x7f0200a6;
        public static final int gc_more_game=0x7f0200b4;
        public static final int gc_piccode=0x7f0200b9;
        public static final int gc_sound_off=0x7f0200bd;
        public static final int gc_sound_on=0x7f0200be;
        public static final int gc_start_game=0x7f0200bf;
        public static final int gc_start_login=0x7f0200c0;
        public static final int gc_start_logo=0x7f0200c1;
        public static final int gc_step_focused=0x7f0200c2;
        public static final int gc_step_unfocus=0x7f0200c3;
        public static final int gc_title_arrow=0x7f0200c4;
        public static final int gc_title_logo=0x7f0200c7;
        public static final int gc_user_center=0x7f0200cb;
        public static final int yodo1_4_game_logo_replaceyodo1_test=0x7f0200ea;
        public static final int drateno_logo=0x7f0200ee;
        public static final int drateno_logo_custom=0x7f0200ef;
    }
}
