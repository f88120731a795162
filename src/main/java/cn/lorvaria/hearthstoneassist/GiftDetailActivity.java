package cn.lorvaria.hearthstoneassist;

public class GiftDetailActivity extends BaseActivity {
}
