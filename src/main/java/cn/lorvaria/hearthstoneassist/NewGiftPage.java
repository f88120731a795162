package cn.lorvaria.hearthstoneassist;

public class NewGiftPage extends BaseActivity {
}
