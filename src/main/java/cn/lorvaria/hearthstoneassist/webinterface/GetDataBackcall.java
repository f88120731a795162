package cn.lorvaria.hearthstoneassist.webinterface;

/**
 * Both methods receive untyped Objects, so implementers must cast to the delivered type.
 */
public interface GetDataBackcall {
	/**
	 * 操作成功回调
	 *
	 * @param object
	 */
	public void backcall(Object object);

	/**
	 * 出错回调
	 *
	 * @param data
	 */
	public void errorBackcall(Object data);
}
