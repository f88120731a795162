/*
 * Plain holder for one gift entry, filled by RecGiftFragment from the JSON fields of the same
 * names and passed to GiftAdapter.
 */
package cn.lorvaria.hearthstoneassist.data;

/**
 * 礼包
 */
public class GiftData {
	/**
	 * aid, type and status are read with optInt, so a missing field becomes 0.
	 */
	private int aid;
	private int type;
	private int status;
	private String dname;
	private String title;
	private String reward;
	private String icon;
	/**
	 * RecGiftFragment's parser never sets cardNo, so it stays null for gifts loaded there.
	 */
	private String cardNo;

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
