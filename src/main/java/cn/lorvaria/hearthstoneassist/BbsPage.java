package cn.lorvaria.hearthstoneassist;

public class BbsPage extends BaseActivity {
}
