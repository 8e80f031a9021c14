// Stand-in for the channel SDK's role report (a sign-in and billing service, not rebuilt): keeps the values for the log.
package com.dalsabex.data;

import java.util.LinkedHashMap;

public class RoleInfo
{
	LinkedHashMap<String, Object> m_values = new LinkedHashMap<String, Object>();

	public void setMoneyNum(int v) { m_values.put("moneyNum", v); }
	public void setRoleCreateTime(long v) { m_values.put("roleCreateTime", v); }
	public void setRoleLevelUpTime(long v) { m_values.put("roleLevelUpTime", v); }
	public void setRoleID(String v) { m_values.put("roleID", v); }
	public void setRoleName(String v) { m_values.put("roleName", v); }
	public void setServerID(int v) { m_values.put("serverID", v); }
	public void setServerName(String v) { m_values.put("serverName", v); }
	public void setRoleLevel(String v) { m_values.put("roleLevel", v); }
	public void setVip(String v) { m_values.put("vip", v); }
	public void setRoleGender(int v) { m_values.put("roleGender", v); }
	public void setProfessionID(String v) { m_values.put("professionID", v); }
	public void setProfessionName(String v) { m_values.put("professionName", v); }
	public void setPower(String v) { m_values.put("power", v); }
	public void setPartyID(String v) { m_values.put("partyID", v); }
	public void setPartyName(String v) { m_values.put("partyName", v); }
	public void setPartyRoleId(String v) { m_values.put("partyRoleId", v); }
	public void setPartyRoleName(String v) { m_values.put("partyRoleName", v); }
	public void setPartyMasterID(String v) { m_values.put("partyMasterID", v); }
	public void setPartyMasterName(String v) { m_values.put("partyMasterName", v); }
	public void setFriendList(String v) { m_values.put("friendList", v); }

	@Override
	public String toString() { return "RoleInfo" + m_values; }
}
