/*
 * Plain holder for one card picked into a deck, with its own id plus the picked card's card_id,
 * name, cost and picture url; every int is 0 until it is set.
 */
package cn.lorvaria.hearthstoneassist.data;

/**
 * 已选卡牌
 */
public class KaPaiSelectData {
	private int id;
	private int cost;
	private String name;
	private int card_id;
	private String card_imgurl;
	/**
	 * checount is an int count, and this class checks no bounds on it.
	 */
	private int checount;
	private String remark;
	/**
	 * kzid and proid are plain ints; nothing in this class ties them to a KaZuData id or to any
	 * other record.
	 */
	private int kzid;
	private int proid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCard_id() {
		return card_id;
	}

	public void setCard_id(int card_id) {
		this.card_id = card_id;
	}

	public String getCard_imgurl() {
		return card_imgurl;
	}

	public void setCard_imgurl(String card_imgurl) {
		this.card_imgurl = card_imgurl;
	}

	public int getChecount() {
		return checount;
	}

	public void setChecount(int checount) {
		this.checount = checount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getKzid() {
		return kzid;
	}

	public void setKzid(int kzid) {
		this.kzid = kzid;
	}

	public int getProid() {
		return proid;
	}

	public void setProid(int proid) {
		this.proid = proid;
	}
}
