/*
 * Plain holder for one deck entry; the three-argument constructor fills only id, name and drawable
 * and leaves the other fields at null, 0 or false.
 */
package cn.lorvaria.hearthstoneassist.data;

/**
 * 卡组
 */
public class KaZuData {
	private int id;
	private String name;
	private int pic_type;
	private String check_id;
	private String description;
	private String remark;
	/**
	 * ischeck is a mutable flag, read through isIscheck.
	 */
	private boolean ischeck;
	/**
	 * drawable has no setter, so only the three-argument constructor gives it a value; the
	 * no-argument constructor leaves it at 0.
	 */
	private int drawable;

	public KaZuData() {
	}

	public KaZuData(int id, String name, int drawable) {
		this.id = id;
		this.name = name;
		this.drawable = drawable;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPic_type() {
		return pic_type;
	}

	public void setPic_type(int pic_type) {
		this.pic_type = pic_type;
	}

	public String getCheck_id() {
		return check_id;
	}

	public void setCheck_id(String check_id) {
		this.check_id = check_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public int getDrawable() {
		return drawable;
	}
}
