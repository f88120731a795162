package cn.lorvaria.hearthstoneassist;

public class VideoPage extends BaseActivity {
}
