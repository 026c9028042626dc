package ea.activity;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bg=2131099648;
        public static final int text_color=2131099649;
    }
    public static final class drawable {
        public static final int finalemergency=2130837504;
        public static final int help_image=2130837505;
        public static final int img6=2130837506;
        public static final int topicon=2130837507;
        public static final int update_image=2130837508;
        public static final int widget_icon=2130837509;
    }
    public static final class id {
        public static final int addr1=2131230724;
        public static final int address=2131230723;
        public static final int age=2131230728;
        public static final int arerugitext=2131230741;
        public static final int banner=2131230751;
        public static final int btnAccept=2131230746;
        public static final int btnDecline=2131230747;
        public static final int button1=2131230738;
        public static final int dob=2131230729;
        public static final int docin=2131230750;
        public static final int email=2131230733;
        public static final int email1=2131230734;
        public static final int email2=2131230735;
        public static final int email3=2131230736;
        public static final int email4=2131230737;
        public static final int firstName=2131230721;
        public static final int group=2131230727;
        public static final int history=2131230749;
        public static final int imageButton1=2131230739;
        public static final int lastName=2131230722;
        public static final int medicine=2131230748;
        public static final int phoneFamily=2131230725;
        public static final int radioButton1=2131230731;
        public static final int radioButton2=2131230732;
        public static final int radioButton3=2131230742;
        public static final int radioButton4=2131230743;
        public static final int rd=2131230730;
        public static final int rdarerugi=2131230740;
        public static final int tel=2131230726;
        public static final int textView1=2131230720;
        public static final int txtAgr=2131230745;
        public static final int update_image=2131230753;
        public static final int url_link=2131230752;
        public static final int webView1=2131230744;
    }
    public static final class layout {
        public static final int activity_url=2130903040;
        public static final int aggr=2130903041;
        public static final int form=2130903042;
        public static final int main=2130903043;
        public static final int widgetmain=2130903044;
    }
    public static final class raw {
        public static final int ecs1=2131034112;
        public static final int ecs15=2131034113;
        public static final int ecs2=2131034114;
        public static final int ecs3=2131034115;
        public static final int ecs35=2131034116;
        public static final int ecs4=2131034117;
        public static final int ecs9=2131034118;
    }
    public static final class string {
        public static final int address=2131165194;
        public static final int address1=2131165195;
        public static final int age=2131165199;
        public static final int app_name=2131165208;
        public static final int arerugi=2131165210;
        public static final int arerugitext=2131165211;
        public static final int dob=2131165200;
        public static final int doc=2131165207;
        public static final int email=2131165203;
        public static final int email_op=2131165204;
        public static final int fax=2131165198;
        public static final int female=2131165202;
        public static final int fname=2131165192;
        public static final int history=2131165206;
        public static final int lname=2131165193;
        public static final int locsearch=2131165189;
        public static final int male=2131165201;
        public static final int medicine=2131165205;
        public static final int no=2131165213;
        public static final int pattern=2131165188;
        public static final int phone=2131165196;
        public static final int reg=2131165209;
        public static final int tel=2131165197;
        public static final int url=2131165190;
        public static final int v1=2131165184;
        public static final int v2=2131165185;
        public static final int v3=2131165186;
        public static final int v4=2131165187;
        public static final int web_link=2131165191;
        public static final int yes=2131165212;
    }
    public static final class xml {
        public static final int widget_info=2130968576;
    }
}
