package cn.lorvaria.hearthstoneassist.fragment;

/**
 * 最新礼包: the same list as RecGiftFragment for its own "typeid" argument.
 */
public class LatestGiftFragment extends RecGiftFragment {
}
