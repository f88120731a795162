package cn.lorvaria.hearthstoneassist.usemanager;

import cn.lorvaria.hearthstoneassist.BaseActivity;

public class LoginActivity extends BaseActivity {
}
