package cn.lorvaria.hearthstoneassist;

public class MyGiftActivity extends BaseActivity {
}
