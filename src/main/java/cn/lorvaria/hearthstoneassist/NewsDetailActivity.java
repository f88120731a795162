package cn.lorvaria.hearthstoneassist;

public class NewsDetailActivity extends BaseActivity {
}
