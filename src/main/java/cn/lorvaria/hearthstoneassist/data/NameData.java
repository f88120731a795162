/*
 * Pairs a name with an int id, and only the name can be read back.
 */
package cn.lorvaria.hearthstoneassist.data;

/**
 * 筛选项
 */
public class NameData {
	private String name;
	private int id;

	public NameData(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}
}
