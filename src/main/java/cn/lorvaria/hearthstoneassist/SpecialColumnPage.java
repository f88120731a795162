package cn.lorvaria.hearthstoneassist;

public class SpecialColumnPage extends BaseActivity {
}
