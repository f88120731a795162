package cn.lorvaria.hearthstoneassist;

public class SearchPage extends BaseActivity {
}
