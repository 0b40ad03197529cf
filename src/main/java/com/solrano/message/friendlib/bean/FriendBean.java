/*
 * Full friend record: the base profile plus owner, group, relation, membership, online, location
 * and timing fields, named after the t_friend columns.
 */
package com.solrano.message.friendlib.bean;

public class FriendBean extends FriUserBean {
	private static final long serialVersionUID = 1111140554572833948L;
	public int itemno;
	public int userid;// 用户ID
	public int typeid;// 好友类型ID
	public long dateandtime;// 数据时间
	public long lastupdatetime;
	public int relationstype;// 关系类型
	public int membertype;// 会员类型
	public int rank;// 等级
	public int isonline;// 是否在线
	public String memonick = "";// 备注
	public String birth = "";// 生日
	public int cityid;
	public String cityname = "";
	public String citycode = "";
	public String backimg = "";
	/**
	 * Starts empty so it is non-null for the NOT NULL sort_key column.
	 */
	public String sortkey = "";
	public long addtime = 0;

}
