package cn.lorvaria.hearthstoneassist;

public class ComplexVideoPage extends BaseActivity {
}
