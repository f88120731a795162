/*
 * Plain holder for one card's text and number fields, with no logic or checks; KaPaiDao returns
 * lists of these, and KaPaiListFragment pages them into KaPaiSelectGridAdapter. Any field that is
 * never set stays null if it is a string and 0 if it is an int.
 */
package cn.lorvaria.hearthstoneassist.data;

/**
 * 卡牌
 */
public class KaPaiData {
	private int id;
	private String name;
	private String nameen;
	private String nametai;
	private String type;
	private String profession;
	private String cardpicthumb;
	private String cardpicthumb2;
	private String painter;
	private String gain;
	/**
	 * gain and need are plain Strings, and this class does not parse them into numbers.
	 */
	private String need;
	private String race;
	/**
	 * iscollect is a String, not a boolean, and whatever text the source gives is stored
	 * unchanged.
	 */
	private String iscollect;
	private String camp;
	/**
	 * camp and quality are Strings as stored, not enums, so this class enforces no set of allowed
	 * values.
	 */
	private String quality;
	/**
	 * cost, attack, health and durable are primitive ints, so a stat the source leaves out reads
	 * as 0, the same as a real zero.
	 */
	private int cost;
	private int attack;
	private int health;
	private int durable;
	private String source;
	private String feature;
	/**
	 * feature and description are free text, with no length or format enforced.
	 */
	private String description;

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

	public void setNameen(String nameen) {
		this.nameen = nameen;
	}

	public void setNametai(String nametai) {
		this.nametai = nametai;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getCardpicthumb() {
		return cardpicthumb;
	}

	public void setCardpicthumb(String cardpicthumb) {
		this.cardpicthumb = cardpicthumb;
	}

	public void setCardpicthumb2(String cardpicthumb2) {
		this.cardpicthumb2 = cardpicthumb2;
	}

	public void setPainter(String painter) {
		this.painter = painter;
	}

	public String getGain() {
		return gain;
	}

	public void setGain(String gain) {
		this.gain = gain;
	}

	public String getNeed() {
		return need;
	}

	public void setNeed(String need) {
		this.need = need;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getCamp() {
		return camp;
	}

	public void setCamp(String camp) {
		this.camp = camp;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public void setDurable(int durable) {
		this.durable = durable;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
