// Stand-in for the channel SDK's order (a sign-in and billing service, not rebuilt): keeps the values for the log.
package com.dalsabex;

import java.util.LinkedHashMap;

public class PayParams
{
	public LinkedHashMap<String, Object> m_values = new LinkedHashMap<String, Object>();

	public void setAmount(int v) { m_values.put("amount", v); }
	public void setCount(int v) { m_values.put("count", v); }
	public void setPrice(int v) { m_values.put("price", v); }
	public void setCoinNum(int v) { m_values.put("coinNum", v); }
	public void setProductId(String v) { m_values.put("productId", v); }
	public void setProductName(String v) { m_values.put("productName", v); }
	public void setProductDesc(String v) { m_values.put("productDesc", v); }
	public void setRoleId(String v) { m_values.put("roleId", v); }
	public void setRoleLevel(int v) { m_values.put("roleLevel", v); }
	public void setRoleName(String v) { m_values.put("roleName", v); }
	public void setServerId(String v) { m_values.put("serverId", v); }
	public void setServerName(String v) { m_values.put("serverName", v); }
	public void setVip(String v) { m_values.put("vip", v); }
	public void setCpOrderId(String v) { m_values.put("cpOrderId", v); }
	public void setExtension(String v) { m_values.put("extension", v); }

	@Override
	public String toString() { return "PayParams" + m_values; }
}
