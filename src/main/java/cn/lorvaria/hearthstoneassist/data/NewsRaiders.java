/*
 * Plain holder for one article: CollectDao stores and reloads all five fields, Tongyong1BY1Adapter
 * shows title and litpic, and SPFragment passes aid to NewsDetailActivity.
 */
package cn.lorvaria.hearthstoneassist.data;

/**
 * 文章
 */
public class NewsRaiders {
	/**
	 * aid is a String, which CollectDao keeps in a UNIQUE TEXT column.
	 */
	private String aid;
	private String title;
	private String shortTitle;
	private String litpic;
	private String pubdate;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
}
