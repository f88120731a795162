package cn.lorvaria.hearthstoneassist;

public class KaPaiPage extends BaseActivity {
}
