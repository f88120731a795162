package cn.lorvaria.hearthstoneassist;

public class NewsListPage extends BaseActivity {
}
