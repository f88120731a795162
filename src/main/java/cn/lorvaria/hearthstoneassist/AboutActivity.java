package cn.lorvaria.hearthstoneassist;

public class AboutActivity extends BaseActivity {
}
