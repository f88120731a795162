package cn.lorvaria.hearthstoneassist;

public class KZTJPage extends BaseActivity {
}
