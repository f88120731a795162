package cn.lorvaria.hearthstoneassist;

public class CollectListPage extends BaseActivity {
}
